/*
 * Declares the rendering operations: createProgram yields the GlHandles that render later takes,
 * together with a vertex buffer, two matrices, a TextureTarget, a texture id and a Resolution.
 */
package opengl.texture;

import com.intel.inde.mp.domain.Resolution;

import java.nio.FloatBuffer;

public interface FrameRenderer {
  void setShader(String shader);

  void uploadMatrix(float[] values, int handle);

  int createTexture(int target);

  void render(GlHandles glHandles, FloatBuffer vertexBuffer, float[] matrix, float[] textureMatrix, float value, TextureTarget textureTarget, int textureId, Resolution resolution, boolean enabled);

  GlHandles createProgram(String vertexShader, String fragmentShader);
}
