package routinglink

/** Routes the routing links that a flow's screens open. */
interface RoutingLinkNavigationRouter
