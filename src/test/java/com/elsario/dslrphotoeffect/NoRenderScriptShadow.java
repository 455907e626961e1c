package com.elsario.dslrphotoeffect;

import android.content.Context;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host shadow (registered in robolectric.properties): this host has no RenderScript, so
 * creating one fails as on a device without it, and Blurry computes its blur in Java instead.
 */
@Implements(RenderScript.class)
public class NoRenderScriptShadow {

    @Implementation
    protected static RenderScript create(Context context) {
        throw new RSRuntimeException("no RenderScript on this host");
    }
}
