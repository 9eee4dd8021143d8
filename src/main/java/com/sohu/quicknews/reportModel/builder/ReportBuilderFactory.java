/*
 * Maps an event code to the builder whose initEvent sets that same code, so each returned builder
 * already holds its common fields.
 */
package com.sohu.quicknews.reportModel.builder;

public class ReportBuilderFactory {

    public static ReportLogBuilder create(int event) {
        ReportLogBuilder builder = null;

        switch (event) {
            case 3:
                builder = new ViewReportBuilder();
                break;
            case 4:
                builder = new ContentListReportBuilder();
                break;
            case 5:
                builder = new ActionReportBuilder();
                break;
            case 6:
                builder = new ReportReasonBuilder();
                break;
            case 8:
                builder = new GeoReportBuilder();
                break;
            case 9:
                builder = new DislikeReportBuilder();
                break;
            case 10:
                builder = new UserReviewReportBuilder();
                break;
        }
        // Codes without a case, such as 0 or 7, return null, so callers must check before calling
        // fillParams.
        return builder;
    }

}
