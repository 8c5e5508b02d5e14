/*
 * Holds a single filter and the GlSize configuration paired with it.
 */
package app.beauty;

public interface FilterHolder {
    void setFilter(project.android.imageprocessing.j.b_2 filter);

    void setConfig(com.core.glcore.config.GlSize size);

    project.android.imageprocessing.j.b_2 getFilter();
}
