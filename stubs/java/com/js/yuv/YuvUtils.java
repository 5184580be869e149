// Stand-in for the libyuv wrapper com.js.yuv.YuvUtils: ARGB pixels to NV21 (BT.601 limited range) in plain Java.
package com.js.yuv;

public class YuvUtils {

    /**
     * Converts width x height ARGB_8888 pixels (as from Bitmap.getPixels) to NV21: the Y plane,
     * then interleaved V/U samples for each 2x2 block. nv21 must hold width * height * 3 / 2 bytes.
     */
    public static void arbgToYuv(int[] argb, byte[] nv21, int width, int height) {
        int frameSize = width * height;
        int uvIndex = frameSize;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int pixel = argb[j * width + i];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                nv21[j * width + i] = (byte) clamp(y);
                if ((j & 1) == 0 && (i & 1) == 0 && uvIndex + 1 < nv21.length) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    nv21[uvIndex++] = (byte) clamp(v);
                    nv21[uvIndex++] = (byte) clamp(u);
                }
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
