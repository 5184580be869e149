// Stand-in for ImagePicker's com.nguyenhoanglam.imagepicker.model.SavePath (1.3.x): where camera shots would be
// saved; this picker takes no photos, so it carries nothing.
package com.nguyenhoanglam.imagepicker.model;

public class SavePath {

    public static final SavePath DEFAULT = new SavePath();

    private SavePath() {
    }
}
