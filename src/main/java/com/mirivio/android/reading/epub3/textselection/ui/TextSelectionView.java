/*
 * Draws the start and end selection handles as bitmaps at the corners of two rectangles and takes
 * over touches that land on a handle. dispatchTouchEvent measures each move against the touch-down
 * point and passes the event with that offset to OnTouchEventListener. Alongside it,
 * requestAutoExtendSelectionAsNeeded watches the same events. It checks whether the finger has
 * gone past the touch slop, and whether small moves have lasted long enough for a delayed Handler
 * message to mark the handle as held. When the finger lifts after a confirmed move with no hold,
 * the listener is asked to auto-extend the selection.
 */
package com.mirivio.android.reading.epub3.textselection.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.mirivio.android.reading.epub3.textselection.SelectionAnchor;
import com.mirivio.android.walmart.R;

/**
 * A view that displays the selection handles for text selection, drawn directly on its canvas.
 */
public class TextSelectionView extends View implements Handler.Callback {

  /**
   * Twice the platform long-press timeout, so a handle counts as held only after small moves have
   * lasted that long; a 500 ms platform value gives 1000 ms.
   */
  private static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout() * 2;

  /**
   * Only id handleMessage acts on; it is posted delayed and removed whenever the hold is reset.
   */
  private static final int MSG_SELECTION_HANDLE_HELD = 999;

  private int handleWidth;
  private int handleHeight;
  private int handleHorzOffset;
  private int startHandleVertOffset;
  private int endHandleVertOffset;
  /**
   * Kept squared so distances compare without a square root; a slop of 8 px gives 64.
   */
  private int touchSlopSquare;
  private Bitmap startHandleBitmap;
  private Bitmap endHandleBitmap;
  private Paint rectPaint;
  private Rect startHandleTouchArea;
  private Rect endHandleTouchArea;
  private Rect startRect;
  private Rect endRect;
  private SelectionAnchor activeSelectionAnchor = SelectionAnchor.EMPTY;
  /**
   * The -1 values mean no touch recorded, and every check tests for a value below zero rather than
   * an exact -1.
   */
  private float touchDownX = -1f;
  private float touchDownY = -1f;
  private float lastTouchX = -1f;
  private float lastTouchY = -1f;
  /**
   * True from ACTION_DOWN until the listener declines an event; while false, MOVE and UP report
   * zero offsets.
   */
  private boolean needsAdjust;
  /**
   * Becomes true once the finger has moved at least the touch slop from the touch-down point, and
   * stays so until the next ACTION_DOWN.
   */
  private boolean confirmedMove;
  private Handler handler;

  private OnTouchEventListener touchListener;
  private OnSelectionMoveListener moveListener;
  /**
   * Once set, every event is routed through the handle path even if it leaves the handle touch
   * areas.
   */
  private boolean isSelectionMoving;
  private boolean isSelectionHandleHeld;

  public TextSelectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Must be created before resetSelectionHandleState below, which calls removeMessages on it;
    // the handler delivers to this view's handleMessage on the constructing thread's looper.
    this.handler = new Handler(this);

    ViewConfiguration configuration = ViewConfiguration.get(getContext());
    int touchSlop = configuration.getScaledTouchSlop();
    touchSlopSquare = touchSlop * touchSlop;

    resetSelectionHandleState();
  }

  // ==================================
  // Lifecycle
  // ==================================

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    startHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_selector_start);
    endHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.text_selector_end);
    // All handle geometry comes from the start bitmap, so both handle images are treated as the
    // same size.
    handleWidth = startHandleBitmap.getWidth();
    handleHorzOffset = handleWidth / 2;
    handleHeight = startHandleBitmap.getHeight();
    // With a 30 px handle the start offset is 20 and the end offset 10. The start handle then sits
    // two thirds above the rect top, and the end handle one third above the rect bottom.
    startHandleVertOffset = (handleHeight * 2) / 3;
    endHandleVertOffset = handleHeight - startHandleVertOffset;

    rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    rectPaint.setStyle(Paint.Style.STROKE);
    rectPaint.setStrokeWidth(1.5f);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Pixel memory is freed on detach; a later attach decodes both bitmaps again.
    startHandleBitmap.recycle();
    startHandleBitmap = null;
    endHandleBitmap.recycle();
    endHandleBitmap = null;
  }

  // ==================================
  // Touch Events, Listeners
  // ==================================

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (startRect == null || endRect == null || startRect.isEmpty() || endRect.isEmpty()) {
      // no selection drawn yet
      return super.dispatchTouchEvent(ev);
    }

    float x = ev.getX();
    float y = ev.getY();

    // Once both rects are non-empty, both touch areas must be non-null here. Outside a handle, and
    // with no move in progress, the event goes to normal dispatch untouched.
    if (!isSelectionMoving && !startHandleTouchArea.contains((int) x, (int) y) && !endHandleTouchArea.contains((int) x, (int) y)) {
      // not dealing with selection, all touch events possible
      return super.dispatchTouchEvent(ev);
    }

    float dX = 0;
    float dY = 0;
    int action = ev.getAction();
    // Runs before the switch so that on ACTION_UP it still sees confirmedMove from the last MOVE,
    // and on MOVE it reads touchDownX/Y before anything resets them.
    requestAutoExtendSelectionAsNeeded(action, x, y);
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        touchDownX = x;
        touchDownY = y;
        setIsSelectionMoving(true);
        needsAdjust = true;
        break;
      case MotionEvent.ACTION_MOVE:
        // Offset from the touch-down point: down at (100, 200) and move to (130, 190) gives dX 30
        // and dY -10.
        dX = (!needsAdjust || touchDownX < 0) ? 0 : x - touchDownX;
        dY = (!needsAdjust || touchDownY < 0) ? 0 : y - touchDownY;
        break;
      case MotionEvent.ACTION_UP:
        dX = (!needsAdjust || touchDownX < 0) ? 0 : x - touchDownX;
        dY = (!needsAdjust || touchDownY < 0) ? 0 : y - touchDownY;
        // Intentional fall-through to reset states.
      case MotionEvent.ACTION_CANCEL:
      // CANCEL and any other action end the move; setIsSelectionMoving fires onMovementEnds only
      // if a move was in progress.
      default:
        setIsSelectionMoving(false);
        touchDownX = -1;
        touchDownY = -1;
        break;
    }

    // When the listener consumes the event, needsAdjust stays true, so later events keep carrying
    // offsets. When it declines, needsAdjust drops and offsets stay zero until the next
    // ACTION_DOWN.
    if (touchListener != null && touchListener.adjustTouchEvent(ev, dX, dY)) {
      // we're dealing with the touch, other Views shouldn't touch it
      return true;
    }

    needsAdjust = false;
    return super.dispatchTouchEvent(ev);
  }

  // ==================================
  // Drawing
  // ==================================

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawSelectionHandles(canvas);
  }

  private void drawSelectionHandles(Canvas canvas) {
    if (startRect == null || endRect == null || startRect.isEmpty() || endRect.isEmpty()) {
      return;
    }

    // Paired with restore at the end so the widened clip does not leak into later drawing.
    canvas.save();
    // guarantee we can draw everything
    Rect allRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
    // UNION widens the clip to the whole canvas so handles drawn past the rect edges are not cut
    // off; newer platform levels reject expanding clip operations, so it is applied only below P.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      canvas.clipRect(allRect, Region.Op.UNION);
    }

    // draw start/end handles
    canvas.drawBitmap(startHandleBitmap, startRect.left - handleHorzOffset, startRect.top - startHandleVertOffset, null);
    canvas.drawBitmap(endHandleBitmap, endRect.right - handleHorzOffset, endRect.bottom - endHandleVertOffset, null);

    // keep redrawing
    invalidate();
    // The invalidate above schedules another onDraw, so frames keep coming for as long as both
    // rects are non-empty.
    canvas.restore();
  }

  // ==================================
  // Public API
  // ==================================

  public void setOnTouchEventListener(OnTouchEventListener listener) {
    this.touchListener = listener;
  }

  public void setOnSelectionMoveListener(OnSelectionMoveListener listener) {
    this.moveListener = listener;
  }

  /**
   * Listeners hear only real changes, so a repeated true or false call fires nothing.
   */
  private void setIsSelectionMoving(boolean isSelectionMoving) {
    if (isSelectionMoving != this.isSelectionMoving && this.moveListener != null) {
      if (isSelectionMoving) {
        this.moveListener.onMovementStarts();
      } else {
        this.moveListener.onMovementEnds();
      }
    }

    this.isSelectionMoving = isSelectionMoving;
  }

  /**
   * Keeps the held and confirmed-move state. DOWN and MOVE have their own cases, while UP falls
   * into default, as do CANCEL and any other action.
   */
  private void requestAutoExtendSelectionAsNeeded(int action, float x, float y) {
    switch (action) {
      case MotionEvent.ACTION_UP:
        // Auto-extend is requested only for a drag that passed the slop and whose hold timer had
        // not fired since the last large step.
        if (confirmedMove && !isSelectionHandleHeld && touchListener != null) {
          touchListener.requestAutoExtendSelection();
        }
        // Intentional fall-through to reset states.
      default:
        lastTouchX = -1;
        lastTouchY = -1;
        resetSelectionHandleState();
        break;
      case MotionEvent.ACTION_DOWN:
        lastTouchX = x;
        lastTouchY = y;
        confirmedMove = false;
        break;
      case MotionEvent.ACTION_MOVE:
        // Step since the previous event, truncated to int. With a slop of 8, a step of (5, 5)
        // gives 50, below 64, and keeps the hold timer. A step of (6, 6) gives 72 and clears it.
        int dX = (lastTouchX < 0) ? 0 : (int) (lastTouchX - x);
        int dY = (lastTouchY < 0) ? 0 : (int) (lastTouchY - y);
        if (dX * dX + dY * dY >= touchSlopSquare) {
          resetSelectionHandleState();
        } else {
          sendSelectionHandleHeldMessage();
        }
        lastTouchX = x;
        lastTouchY = y;

        // Measured from the touch-down point, not the last event, so many small steps still
        // confirm a move once their total passes the slop.
        if (!confirmedMove) {
          dX = (touchDownX < 0) ? 0 : (int) (touchDownX - x);
          dY = (touchDownY < 0) ? 0 : (int) (touchDownY - y);
          confirmedMove = dX * dX + dY * dY >= touchSlopSquare;
        }
        break;
    }
  }

  private void sendSelectionHandleHeldMessage() {
    // Keeps the first pending deadline, so continued small moves do not push the hold further
    // away.
    if (!handler.hasMessages(MSG_SELECTION_HANDLE_HELD)) {
      handler.sendEmptyMessageDelayed(MSG_SELECTION_HANDLE_HELD, LONG_PRESS_TIMEOUT);
    }
  }

  private void resetSelectionHandleState() {
    handler.removeMessages(MSG_SELECTION_HANDLE_HELD);
    isSelectionHandleHeld = false;
  }

  /**
   * Returning false for other ids lets the Handler fall back to its own handleMessage.
   */
  @Override
  public boolean handleMessage(final Message msg) {
    boolean handled = false;
    switch (msg.what) {
      case MSG_SELECTION_HANDLE_HELD:
        isSelectionHandleHeld = true;
        handled = true;
        break;
    }
    return handled;
  }

  // ===========================
  // Interfaces
  // ===========================

  public interface OnTouchEventListener {

    /**
     * Gets the raw event plus its offset from the touch-down point; returning true consumes the
     * event so no other dispatch happens.
     */
    boolean adjustTouchEvent(MotionEvent event, float dX, float dY);

    /**
     * Requests that the current selection be extended automatically.
     */
    boolean requestAutoExtendSelection();
  }

  public interface OnSelectionMoveListener {

    void onMovementStarts();

    void onMovementEnds();
  }
}
