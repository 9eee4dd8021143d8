/*
 * Builds the log for event 10, a user's attitude toward one item, from five arguments: content id,
 * content type, lingering time, percentage and attitude.
 */
package com.sohu.quicknews.reportModel.builder;

import com.sohu.proto.rawlog.nano.ActionMeasure;
import com.sohu.proto.rawlog.nano.EntityDetail;
import com.sohu.proto.rawlog.nano.UserReview;

public class UserReviewReportBuilder extends ReportLogBuilder {

    @Override
    public void initEvent() {
        log.event = 10;
        argCount = 5;
    }

    @Override
    public void fillParams(Object... params) {
        // Any other argument count leaves the entity, measure and review parts unset.
        if (params.length == argCount) {
            EntityDetail entityDetail = new EntityDetail();
            entityDetail.contentId = new String[]{(String) params[0]};
            entityDetail.contentType = (Integer) params[1];
            log.entityDetail = entityDetail;

            ActionMeasure actionMeasure = new ActionMeasure();
            actionMeasure.lingeringTime = (Integer) params[2];
            actionMeasure.percentage = (Integer) params[3];
            log.actionMeasure = actionMeasure;

            UserReview userReview = new UserReview();
            // The cast unboxes an Integer, so the attitude argument must be a non-null Integer.
            userReview.reviewAttitude = (int) params[4];
            log.userReview = userReview;
        }
    }
}
