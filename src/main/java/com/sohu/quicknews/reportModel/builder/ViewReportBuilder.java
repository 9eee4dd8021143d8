/*
 * Builds the log for event 3, a view of one item, from six arguments: content id, page source, rec
 * source, content type, loading time and review flag. It also adds the stored request counter to
 * the common fields of each log it builds.
 */
package com.sohu.quicknews.reportModel.builder;

import com.sohu.proto.rawlog.nano.ActionFrom;
import com.sohu.proto.rawlog.nano.ActionMeasure;
import com.sohu.proto.rawlog.nano.EntityDetail;
import com.sohu.quicknews.commonLib.utils.SpUtil;

public class ViewReportBuilder extends ReportLogBuilder {

    @Override
    public void initEvent() {
        argCount = 6;
        log.event = 3;
    }

    @Override
    public void fillParams(Object... params) {
        if (params.length == argCount) {
            String[] contentId = new String[]{(String) params[0]};
            EntityDetail entityDetail = new EntityDetail();
            entityDetail.contentId = contentId;
            entityDetail.contentType = (Integer) params[3];
            entityDetail.isUserreview = (Boolean) params[5];
            log.entityDetail = entityDetail;

            ActionFrom actionFrom = new ActionFrom();
            actionFrom.pageSource = (Integer) params[1];
            actionFrom.recSource = (Integer) params[2];
            log.actionFrom = actionFrom;

            ActionMeasure actionMeasure = new ActionMeasure();
            actionMeasure.loadingTime = (Integer) params[4];
            log.actionMeasure = actionMeasure;
        }
    }

    @Override
    protected void fillCommonInfo() {
        // Runs from the base constructor, after the base common fields are set; a missing reqcount
        // key gives 1.
        super.fillCommonInfo();
        log.recCounter = SpUtil.getInstance().getInt("reqcount", 1);
    }
}
