/*
 * Records each beauty setting in one map under a fixed key; for example, setBeautyColorLevel(0.5f)
 * stores 0.5 under "color_level". Each setter overwrites its key's previous value. The constructor
 * keeps none of its arguments. outRelease empties the map, so later setters start from no stored
 * values.
 */
package com.bratetix.beauty.kit;

import android.content.Context;

import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.HashMap;

/**
 * The FaceUnity beauty filter in the streamer's filter chain. FaceUnity's renderer is not here:
 * the filter keeps the parameters it is given, by FaceUnity's names, and draws nothing.
 * Beauty type -1 turns it off.
 */
public class ImgFaceunityFilter extends ImgFilterBase {
    /**
     * Values keep their own boxed types (Integer, Float, Boolean, String), so anything reading a
     * key must know its type.
     */
    private final HashMap<String, Object> params = new HashMap<>();

    public ImgFaceunityFilter(Context context, GLRender render, KSYStreamerJava streamer) {
    }

    public void setBeautyType(int type) { params.put("beauty_type", type); }
    public void setBeautyFilter(String name) { params.put("filter_name", name); }
    public void setFilterLevel(float level) { params.put("filter_level", level); }
    /**
     * The key differs from the method name: the all-blur level is stored under "skin_detect".
     */
    public void setALLBlurLevel(int level) { params.put("skin_detect", level); }
    public void setBeautyBlurLevel(float level) { params.put("blur_level", level); }
    public void setBeautyColorLevel(float level) { params.put("color_level", level); }
    public void setBeautyRedLevel(float level) { params.put("red_level", level); }
    public void setBeautyCheekLevel(float level) { params.put("cheek_thinning", level); }
    public void setBeautyEyeLevel(float level) { params.put("eye_enlarging", level); }
    public void setFaceShape(int shape) { params.put("face_shape", shape); }
    public void setFaceShapeLevel(float level) { params.put("face_shape_level", level); }
    public void setHeavyBlur(float level) { params.put("heavy_blur", level); }
    public void setEyeBright(float level) { params.put("eye_bright", level); }
    public void setToothWhiten(float level) { params.put("tooth_whiten", level); }
    public void setIntensityChin(float level) { params.put("intensity_chin", level); }
    public void setIntensityForehead(float level) { params.put("intensity_forehead", level); }
    public void setIntensityNose(float level) { params.put("intensity_nose", level); }
    public void setIntensityMouth(float level) { params.put("intensity_mouth", level); }
    public void setMirror(boolean mirror) { params.put("mirror", mirror); }
    /**
     * Both sizes go into one string; for example, 720 and 1280 become "720x1280".
     */
    public void setTargetSize(int width, int height) { params.put("target_size", width + "x" + height); }

    /**
     * Clears every stored value; setters called afterwards fill the map again.
     */
    public void outRelease() {
        params.clear();
    }
}
