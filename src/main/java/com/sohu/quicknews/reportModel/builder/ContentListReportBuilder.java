/*
 * Builds the log for event 4, listing several content ids at once; fillParams expects one
 * ArrayList of id strings.
 */
package com.sohu.quicknews.reportModel.builder;

import com.sohu.proto.rawlog.nano.EntityDetail;

import java.util.ArrayList;

public class ContentListReportBuilder extends ReportLogBuilder {

    @Override
    public void initEvent() {
        argCount = 1;
        log.event = 4;
    }

    @Override
    public void fillParams(Object... params) {
        if (params.length == argCount) {
            EntityDetail entityDetail = new EntityDetail();
            // Copies the list into an array of the same size; an empty list gives an empty id
            // array.
            String[] temp = new String[((ArrayList<String>) params[0]).size()];
            ((ArrayList<String>) params[0]).toArray(temp);
            entityDetail.contentId = temp;
            log.entityDetail = entityDetail;
        }
    }
}
