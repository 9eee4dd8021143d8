/*
 * Builds the log for event 9, a dislike of one item: three arguments give the content id, the
 * review flag and an optional list of reason strings.
 */
package com.sohu.quicknews.reportModel.builder;

import com.sohu.proto.rawlog.nano.EntityDetail;

import java.util.ArrayList;

public class DislikeReportBuilder extends ReportLogBuilder {

    @Override
    public void initEvent() {
        argCount = 3;
        log.event = 9;
    }

    @Override
    public void fillParams(Object... params) {
        if (params.length == argCount) {
            EntityDetail entityDetail = new EntityDetail();
            entityDetail.contentId = new String[]{(String) params[0]};
            entityDetail.isUserreview = (Boolean) params[1];
            log.entityDetail = entityDetail;
            // A null or empty reason list leaves dislikeReason unset rather than writing an empty
            // array.
            if (params[2] != null) {
                if (((ArrayList) params[2]).size() > 0) {
                    String[] temp = new String[((ArrayList<String>) params[2]).size()];
                    ((ArrayList<String>) params[2]).toArray(temp);
                    log.dislikeReason = temp;
                }
            }
        }
    }
}
