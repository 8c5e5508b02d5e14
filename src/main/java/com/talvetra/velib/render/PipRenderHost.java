/*
 * Declares how an owner takes a target surface and a TextureSource and creates or returns its
 * PipRender.
 */
package com.talvetra.velib.render;

import com.talvetra.velib.filter.source.TextureSource;

public interface PipRenderHost {

    void setSurface(Object surface);

    public PipRender createPipRender(TextureSource source);

    public void setSource(TextureSource source);

    public PipRender getPipRender();

}
