package lib.flashsupport;

/**
 * Stand-in for the GL canvas that a FlashGLView hands its children to draw on. The GL renderer
 * itself is not part of this project (see README); the children draw through their own code.
 */
public interface ICanvasGL {
}
