/*
 * Builds the log for event 5, an action on one piece of content: fillParams takes exactly seven
 * arguments and spreads them over the entity, source and measure parts of the shared Log.
 */
package com.sohu.quicknews.reportModel.builder;

import com.sohu.proto.rawlog.nano.ActionFrom;
import com.sohu.proto.rawlog.nano.ActionMeasure;
import com.sohu.proto.rawlog.nano.EntityDetail;

public class ActionReportBuilder extends ReportLogBuilder {

    @Override
    public void initEvent() {
        argCount = 7;
        log.event = 5;
    }

    @Override
    public void fillParams(Object... params) {
        // Any other count leaves those parts unset with no error; the order is id, page source,
        // rec source, lingering time, percentage, content type, review flag.
        if (params.length == argCount) {
            String[] contentId = new String[]{(String) params[0]};
            EntityDetail entityDetail = new EntityDetail();
            entityDetail.contentId = contentId;
            entityDetail.contentType = (Integer) params[5];
            entityDetail.isUserreview = (Boolean) params[6];
            log.entityDetail = entityDetail;

            ActionFrom actionFrom = new ActionFrom();
            actionFrom.pageSource = (Integer) params[1];
            actionFrom.recSource = (Integer) params[2];
            log.actionFrom = actionFrom;

            ActionMeasure actionMeasure = new ActionMeasure();
            actionMeasure.lingeringTime = (Integer) params[3];
            actionMeasure.percentage = (Integer) params[4];
            log.actionMeasure = actionMeasure;
        }
    }
}
