// Stand-in for the AMap search SDK's BusRouteResult: the app only names it as a parameter of
// RouteSearch.OnRouteSearchListener and never asks for such routes, so it holds nothing.
package com.amap.api.services.route;

public class BusRouteResult {
}
