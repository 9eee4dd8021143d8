/*
 * Builds the log for event 6, a report on one item: four arguments give the content id, a list of
 * predefined reason codes, free text and the review flag.
 */
package com.sohu.quicknews.reportModel.builder;

import com.sohu.proto.rawlog.nano.EntityDetail;
import com.sohu.proto.rawlog.nano.ReportReason;

import java.util.ArrayList;

public class ReportReasonBuilder extends ReportLogBuilder {

    @Override
    public void initEvent() {
        argCount = 4;
        log.event = 6;
    }

    @Override
    public void fillParams(Object... params) {
        if (params.length == argCount) {
            EntityDetail entityDetail = new EntityDetail();
            entityDetail.contentId = new String[]{(String) params[0]};
            entityDetail.isUserreview = (Boolean) params[3];
            log.entityDetail = entityDetail;


            ReportReason reportReason = new ReportReason();
            // Unboxes the Integer list into an int array of the same length, e.g. [2, 5] gives {2,
            // 5}; a null element throws on unboxing.
            int[] predefineReason = new int[((ArrayList<Integer>) params[1]).size()];
            for (int i = 0; i < predefineReason.length; i++) {
                predefineReason[i] = ((ArrayList<Integer>) params[1]).get(i);
            }
            reportReason.predefineReason = predefineReason;
            reportReason.userDefineReason = (String) params[2];
            log.reportReason = reportReason;
        }
    }
}
