// Replacement of xUtils3's entry class x (not served): only its view injector, x.view().
package org.xutils;

/**
 * Only view() exists here; xUtils3 also offers http(), image(), db().
 */
public final class x {

    private static final ViewInjector VIEW = new ViewInjector();

    private x() {
    }

    public static ViewInjector view() {
        return VIEW;
    }
}
