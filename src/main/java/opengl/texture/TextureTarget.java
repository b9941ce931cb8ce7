/*
 * Passed to FrameRenderer.render to choose between a 2D texture and an external OES texture.
 */
package opengl.texture;

public enum TextureTarget {
  GL_TEXTURE_2D,
  GL_TEXTURE_EXTERNAL_OES
}
