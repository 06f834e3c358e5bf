/*
 * Hands characters from a writer thread to a reader thread. write copies input into 100-char nodes
 * on a linked list, and read walks that list from readNode to reach currentPos. readAndMark starts
 * a token: it frees the nodes before the one holding the next char and rebases positions onto that
 * node, keeping the dropped length in completed so getOffset stays absolute. The writer waits on
 * required once maxWrites nodes are queued, and the reader signals required whenever it runs dry.
 * A reader waits on available until a node arrives or close is called.
 */
package com.mirivio.android.ir.search.stream;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StreamToStoragePipe implements CharStorage, CharStream {

  private static final class TextNode {
    public TextNode next;
    public char[] data;
    public TextNode( char[] data ) {
      this.data = data;
    }
  }

  /**
   * Queued-node count at which write waits for the reader; zero or negative means never wait.
   */
  private final int maxWrites;

  /**
   * Index of the next char to read, counted from the start of readNode's data, not from the start
   * of the stream.
   */
  private int currentPos;
  private int nodeCount;
  /**
   * Token start, relative to readNode like currentPos; backup never goes below it.
   */
  private int markedPos;
  /**
   * Total length of the nodes discarded by readAndMark.
   */
  private int completed;

  private TextNode readNode;
  private TextNode writeNode;
  private boolean closed;
  private boolean storeOnlyMode;
  /**
   * Set when nodes were added in store-only mode without waking readers, so leaving that mode can
   * wake them.
   */
  private boolean storeModeSignalPending;

  private final Lock lock;
  private final Condition available;
  private final Condition required;

  public StreamToStoragePipe(int maxWrites) {
    this.maxWrites = maxWrites;
    lock = new ReentrantLock();
    available = lock.newCondition();
    required = lock.newCondition();
  }

  @Override
  public void backup(int amount) {
    currentPos = Math.max(currentPos - amount, markedPos);
  }

  /**
   * Finds the node holding currentPos by summing node lengths. With updateMark, e.g. two 100-char
   * nodes and currentPos 150: the second node matches with off 50 and pos 100, so completed grows
   * by 100, the first node is freed, markedPos becomes 50 and currentPos 51.
   */
  private int read( boolean updateMark ) {
    int result;
    while( true ) {
      int pos = 0;
      TextNode n = readNode;
      while( n != null ) {
        char[] d = n.data;
        int end = d.length;
        int off = currentPos - pos;
        if( off < end ) {
          if( updateMark ) {
            markedPos = off;
            currentPos = off + 1;
            completed += pos;
            clearTill( n );
            readNode = n;
          } else {
            currentPos++;
          }
          result = d[ off ];
          return result;
        }
        pos += end;
        n = n.next;
      }
      // Nothing is buffered at currentPos. Buffered chars are still returned after close because
      // the scan above runs before this check. Otherwise it tells the writer that more is needed
      // and waits, rechecking under the lock so a node added since the scan is not missed; an
      // interrupt just restarts the loop.
      lock.lock();
      try {
        if( closed ) {
          result = -1;
          break;
        }
        required.signalAll();
        try {
          if( !hasCharAt( currentPos ) ) {
            available.await();
          }
        } catch( InterruptedException onemore ) {}
      } finally {
        lock.unlock();
      }
    }
    return result;
  }

  /**
   * True when position p, relative to readNode, lies within the total length of the queued nodes.
   */
  private boolean hasCharAt( int p ) {
    int pos = 0;
    for( TextNode n = readNode; n != null; n = n.next ) {
      pos += n.data.length;
      if( p < pos ) {
        return true;
      }
    }
    return false;
  }

  /**
   * Copies markedPos up to currentPos, which may span nodes. E.g. with 100-char nodes, markedPos
   * 95 and currentPos 105: 5 chars come from offset 95 of the first node, then 5 from the start of
   * the next.
   */
  @Override
  public String getImage() {
    TextNode n = readNode;
    int start = markedPos;
    int size = currentPos - start;

    String s;
    if( size <= 0 ) {
      s = "";
    } else {
      char[] result = new char[ size ];
      boolean active = false;
      int x = 0;
      int pos = 0;
      while( n != null && x < size ) {
        char[] d = n.data;
        int dlen = d.length;
        if( active ) {
          int add = Math.min( dlen, size - x );
          System.arraycopy( d, 0, result, x, add );
          x+= add;
        } else {
          int off = start - pos;
          if( off < dlen ) {
            int add = Math.min( size, dlen - off );
            System.arraycopy( d, off, result, x, add );
            x+= add;
            active = true;
          }
          pos += dlen;
        }
        n = n.next;
      }
      s = new String( result );
    }
    return s;
  }

  @Override
  public int getOffset() {
    return completed + currentPos;
  }

  @Override
  public int read() {
    return read(false);
  }

  @Override
  public int readAndMark() {
    return read(true);
  }

  @Override
  public void close() {
    lock.lock();
    try {
      closed = true;
      required.signalAll();
      available.signalAll();
    } finally {
      lock.unlock();
    }
  }

  /**
   * Silently ignores writes after close, non-positive counts, negative offsets and null or empty
   * arrays. Input is copied, e.g. count 250 becomes two 100-char nodes and one 50-char node.
   * Afterwards it waits at most once for the reader when the node limit is reached and store-only
   * mode is off; an interrupt ends that wait.
   */
  @Override
  public void write(char[] ch, int off, int count) {
    if( !closed && count > 0 && off >= 0 && ch != null && ch.length != 0) {
      int len = count / 100;
      int x = off;
      for( int i = 0 ; i < len; i++ ) {
        char[] d = new char[ 100 ];
        System.arraycopy( ch, x, d, 0, 100 );
        addNode( d );
        x+=100;
      }
      int rem = ( count % 100 );
      if( rem > 0 ) {
        char[] d = new char[ rem ];
        System.arraycopy( ch, x, d, 0, rem );
        addNode( d );
      }
      lock.lock();
      try {
        if( !storeOnlyMode ) {
          if( maxWrites > 0 && nodeCount >= maxWrites ) {
            try {
              required.await();
            } catch( InterruptedException onemore ) {}
          }
        }
      } finally {
        lock.unlock();
      }
    }
  }

  /**
   * Unlinks and nulls every node from readNode up to but not including last, lowering nodeCount so
   * the writer's limit check sees the freed room; the caller then moves readNode to last.
   */
  private void clearTill( TextNode last ) {
    lock.lock();
    try {
      TextNode n = readNode;
      while( n != last ) {
        TextNode tmp = n.next;
        n.next = null;
        n.data = null;
        n = tmp;
        nodeCount--;
      }
    } finally {
      lock.unlock();
    }
  }

  /**
   * The first node also becomes readNode. In store-only mode readers are not woken, and the
   * pending flag records that they still need to be.
   */
  private void addNode( char[] ch ) {
    lock.lock();
    try {
      TextNode t = new TextNode( ch );
      if( writeNode == null ) {
        readNode = t;
      } else {
        writeNode.next = t;
      }
      writeNode = t;
      nodeCount++;
      if( !storeOnlyMode ) {
        available.signalAll();
      } else {
        storeModeSignalPending = true;
      }
    } finally {
      lock.unlock();
    }
  }

  /**
   * Leaving store-only mode wakes readers only if nodes were added while it was on.
   */
  @Override
  public void setStoreOnlyMode( boolean storeOnlyMode ) {
    this.storeOnlyMode = storeOnlyMode;
    if( storeModeSignalPending && !storeOnlyMode ) {
      storeModeSignalPending = false;
      lock.lock();
      try {
        available.signalAll();
      } finally {
        lock.unlock();
      }
    }
  }

}
