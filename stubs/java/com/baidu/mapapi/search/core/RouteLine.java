// Stand-in for the Baidu map SDK (proprietary native SDK and network search service, not served by any registry; not a defect):
// a route: its ends, its steps and its length.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {

    protected RouteNode starting;
    protected RouteNode terminal;
    protected List<T> steps;
    /** metres */
    protected int distance;

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<T> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }
}
