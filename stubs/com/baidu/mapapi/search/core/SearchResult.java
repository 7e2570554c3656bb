// Stand-in for the Baidu Search SDK's com.baidu.mapapi.search.core.SearchResult (not served by any
// registry): the error state of a search result.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        ST_EN_TOO_NEAR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
