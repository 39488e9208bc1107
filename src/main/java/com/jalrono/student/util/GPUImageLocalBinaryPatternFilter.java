/*
 * A GPUImage filter that replaces each pixel with a grey level encoding how its eight neighbours
 * compare in brightness with it. The fragment shader string is handed to the 3x3 sampling parent,
 * which computes the neighbour texture coordinates. The shader then samples nine texels and writes
 * one grey value per fragment.
 */
package com.jalrono.student.util;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;

/**
 * Converts the image to colors adjusted to emulate the effect of Local binary pattern.<br/>
 * This is the implementation of the Local binary pattern algorithm for use in a fragment shader.</p>
 */
public class GPUImageLocalBinaryPatternFilter extends GPUImage3x3TextureSamplingFilter {
    /**
     * step(center, n) is 1.0 when neighbour n is at least as bright as the centre, else 0.0, and
     * only the red channel is read. Bit weights 1 to 128 run counter-clockwise from top-right to
     * right, and dividing by 255 keeps the sum in 0..1. If every neighbour passes the result is
     * 1.0 (white), if none passes it is 0.0 (black), and if only top and right pass it is 130/255
     * ≈ 0.51. The varying names must match those the parent's vertex shader writes, or the program
     * will not link.
     */
    public static final String LOCAL_BINARY_PATTERN_FRAGMENT_SHADER = "" +
            "varying vec2 textureCoordinate;\n" +
            " varying vec2 leftTextureCoordinate;\n" +
            " varying vec2 rightTextureCoordinate;\n" +
            " \n" +
            " varying vec2 topTextureCoordinate;\n" +
            " varying vec2 topLeftTextureCoordinate;\n" +
            " varying vec2 topRightTextureCoordinate;\n" +
            " \n" +
            " varying vec2 bottomTextureCoordinate;\n" +
            " varying vec2 bottomLeftTextureCoordinate;\n" +
            " varying vec2 bottomRightTextureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     float centerIntensity = texture2D(inputImageTexture, textureCoordinate).r;\n" +
            "     float bottomLeftIntensity = texture2D(inputImageTexture, bottomLeftTextureCoordinate).r;\n" +
            "     float topRightIntensity = texture2D(inputImageTexture, topRightTextureCoordinate).r;\n" +
            "     float topLeftIntensity = texture2D(inputImageTexture, topLeftTextureCoordinate).r;\n" +
            "     float bottomRightIntensity = texture2D(inputImageTexture, bottomRightTextureCoordinate).r;\n" +
            "     float leftIntensity = texture2D(inputImageTexture, leftTextureCoordinate).r;\n" +
            "     float rightIntensity = texture2D(inputImageTexture, rightTextureCoordinate).r;\n" +
            "     float bottomIntensity = texture2D(inputImageTexture, bottomTextureCoordinate).r;\n" +
            "     float topIntensity = texture2D(inputImageTexture, topTextureCoordinate).r;\n" +
            "     \n" +
            "     float byteTally = 1.0 / 255.0 * step(centerIntensity, topRightIntensity);\n" +
            "     byteTally += 2.0 / 255.0 * step(centerIntensity, topIntensity);\n" +
            "     byteTally += 4.0 / 255.0 * step(centerIntensity, topLeftIntensity);\n" +
            "     byteTally += 8.0 / 255.0 * step(centerIntensity, leftIntensity);\n" +
            "     byteTally += 16.0 / 255.0 * step(centerIntensity, bottomLeftIntensity);\n" +
            "     byteTally += 32.0 / 255.0 * step(centerIntensity, bottomIntensity);\n" +
            "     byteTally += 64.0 / 255.0 * step(centerIntensity, bottomRightIntensity);\n" +
            "     byteTally += 128.0 / 255.0 * step(centerIntensity, rightIntensity);\n" +
            "     \n" +
            "     // TODO: Replace the above with a dot product and two vec4s\n" +
            "     // TODO: Apply step to a matrix, rather than individually\n" +
            "     \n" +
            "     gl_FragColor = vec4(byteTally, byteTally, byteTally, 1.0);\n" +
            " }\n";

    /**
     * Passes the shader to the parent, which pairs it with its 3x3 sampling vertex shader.
     */
    public GPUImageLocalBinaryPatternFilter() {
        super(LOCAL_BINARY_PATTERN_FRAGMENT_SHADER);
    }
}
