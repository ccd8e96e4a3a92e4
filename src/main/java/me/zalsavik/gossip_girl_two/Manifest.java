/*
 * Exposes the app-scoped C2D_MESSAGE permission name as a compile-time string constant.
 */
package me.zalsavik.gossip_girl_two;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "me.zalsavik.gossip_girl_two.permission.C2D_MESSAGE";
    }
}
