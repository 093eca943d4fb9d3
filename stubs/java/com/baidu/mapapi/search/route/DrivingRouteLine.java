// Stand-in for the Baidu map SDK (proprietary native SDK and network search service, not served by any registry; not a defect):
// a driving route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps, int distance) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
        this.distance = distance;
    }

    public static class DrivingStep extends RouteStep {

        private final String instructions;

        DrivingStep(List<LatLng> wayPoints, int distance, String instructions) {
            this.wayPoints = wayPoints;
            this.distance = distance;
            this.instructions = instructions;
        }

        public String getInstructions() {
            return instructions;
        }
    }
}
