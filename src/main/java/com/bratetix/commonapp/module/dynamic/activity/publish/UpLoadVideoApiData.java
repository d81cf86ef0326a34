/*
 * Delivered to the video screen's API-upload handler, whose tempname then goes into the publish
 * call.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import java.io.Serializable;

public class UpLoadVideoApiData implements Serializable {

    public String tempname;
}
