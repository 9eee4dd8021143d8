/*
 * One page of explore items with a more-pages flag and a timestamp.
 */
package com.sohu.quicknews.exploreModel.bean;

import java.util.List;

public class ExploreResponseData {

    public boolean hasmore;
    public long timestamp;
    public List<ExploreItemBean> explorationList;
}
