package app.camera;

/**
 * Camera capture asked for by the cloud phone: size, facing, rotation and JPEG quality.
 */
public class CameraConfig {
    public int width;
    public int height;
    public boolean isFace;
    public int orientation;
    public int quality;
    public boolean isMirror;
    public boolean isAutoFocus;

    public CameraConfig(int width, int height, boolean isFace, int orientation, int quality, boolean isMirror, boolean isAutoFocus) {
        this.width = width;
        this.height = height;
        this.isFace = isFace;
        this.orientation = orientation;
        this.quality = quality;
        this.isMirror = isMirror;
        this.isAutoFocus = isAutoFocus;
    }
}
