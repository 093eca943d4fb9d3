// Stand-in for the Baidu map SDK (proprietary native SDK and network search service, not served by any registry; not a defect):
// base of every search result, with its error code.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
