/*
 * Stand-in for the valuesfeng image picker (io.valuesfeng.picker), which is not served here. In the
 * library this engine loads the picker's thumbnails with Glide; this stand-in hands picking to the
 * system picker, which draws its own thumbnails, so the engine is only the type the app passes to
 * Picker.setEngine.
 */
package io.valuesfeng.picker.engine;

public class GlideEngine {
}
