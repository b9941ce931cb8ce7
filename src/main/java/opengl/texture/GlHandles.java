/*
 * Five public int ids that FrameRenderer.createProgram returns and render takes back.
 */
package opengl.texture;

public class GlHandles {
  public int framebufferId;
  public int indexBufferId;
  public int programId;
  public int textureId;
  public int vertexBufferId;
}
