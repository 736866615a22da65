/*
 * Sends UDP text to the limited broadcast address and reads broadcast and multicast text on
 * background threads. The constructor opens a shared broadcast socket used by receiveBroadcast and
 * by sends to port 9013, while sends to other ports use a short-lived socket. start stores a
 * MessageFilter and launches receivers, each looping until the filter accepts a message, its
 * socket field is cleared, or a read fails; stop closes and clears both sockets.
 */
package multicast;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;

import app.util.NetworkUtils2;

public class MulticastHelper {

  private static final int[] BROADCAST_IP = {255, 255, 255, 255};

  private static final int[] MULTICAST_IP = {224, 2, 3, 4};

  private Context context;

  private DatagramSocket broadcastSocket;

  private MulticastSocket multicastSocket;

  private MessageFilter filter;

  public interface MessageFilter {
    boolean accept(String message);
  }

  public MulticastHelper(Context context) {
    this.context = context;
    openBroadcastSocket();
  }

  /**
   * 接收广播消息
   */
  private void receiveBroadcast() {
    try {
      byte[] bytes = new byte[1024 * 4];
      DatagramSocket socket;
      // Copying the field on each pass lets stop end the loop; closing the socket during receive
      // throws a SocketException, which is caught below.
      while ((socket = broadcastSocket) != null) {
        DatagramPacket packet = new DatagramPacket(bytes, bytes.length);
        socket.receive(packet);
        // Builds one char per received byte, with no charset decoding, reading only
        // packet.getLength() bytes of the reused buffer.
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < packet.getLength(); i++) {
          buffer.append((char) bytes[i]);
        }
        String message = buffer.toString();
        Log.d("MulticastHelper", "broadcast recv ----> " + message);
        // Read once into a local so that stop clearing the filter between the null check and
        // accept does no harm.
        MessageFilter current = filter;
        if (current != null && current.accept(message)) {
          break;
        }
      }
    } catch (SocketException e) {
      e.printStackTrace();
    }
    catch (UnknownHostException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * 发送广播
   */
  private boolean sendPacket(String message, int port) {
    // Returns false for a null or empty message, a missing socket or any I/O error.
    if (message == null || message.length() == 0) {
      return false;
    }

    DatagramSocket socket = null;
    try {
      // Port 9013 reuses the shared socket, which is left open; other ports get a socket that is
      // closed after the send.
      if (port == 9013) {
        socket = this.broadcastSocket;
      } else {
        String[] result = NetworkUtils2.getLocalAddress(context);
        if (result != null) {
          // Binds local port 57999 on the second element returned by NetworkUtils2, or an
          // ephemeral port when that lookup returns null.
          socket = new DatagramSocket(57999, InetAddress.getByName(result[1]));
        } else {
          socket = new DatagramSocket();
        }
        socket.setBroadcast(true);
      }
      // Null here only for port 9013, when the shared socket failed to open or stop cleared it.
      if (socket == null) {
        return false;
      }
      String address = formatAddress(BROADCAST_IP);

      InetAddress group = InetAddress.getByName(address);

      byte[] bytes = message.getBytes();

      DatagramPacket packet = new DatagramPacket(bytes, bytes.length, group, port);

      Log.d("MulticastHelper", "broadcast: send " + port + "\t address:" + group + "\t data=\n" + message);

      socket.send(packet);
      Log.d("MulticastHelper", "broadcast: send end");
      if (port != 9013) {
        socket.close();
      }
    }
    catch (SocketException e) {
      e.printStackTrace();
      return false;
    }
    catch (UnknownHostException e) {
      e.printStackTrace();
      return false;
    }
    catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    finally {
      if (port != 9013 && socket != null) {
        socket.close();
      }
    }
    return true;
  }

  /**
   * 拼接点分十进制 IP 地址
   */
  private static String formatAddress(int[] address) {
    StringBuilder buffer = new StringBuilder();
    for (int i = 0; i < address.length; i++) {
      buffer.append(address[i]);
      if (i != address.length - 1) {
        buffer.append('.');
      }
    }
    return buffer.toString();
  }

  /**
   * 开启广播
   */
  private void openBroadcastSocket() {
    try {
      // On failure the field stays null, so sends to port 9013 return false.
      broadcastSocket = new DatagramSocket();
      broadcastSocket.setBroadcast(true);
    }
    catch (SocketException e) {
      e.printStackTrace();
    }
  }

  private void joinMulticastGroup() {
    try {
      String multiCastIp = formatAddress(MULTICAST_IP);
      InetAddress group = InetAddress.getByName(multiCastIp);
      // Bound to port 12306 and joined to group 224.2.3.4.
      multicastSocket = new MulticastSocket(12306);
      multicastSocket.setLoopbackMode(false);
      multicastSocket.joinGroup(group);
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void receiveMulticast() {
    try {
      byte[] bytes = new byte[1024 * 10];
      MulticastSocket socket;
      while ((socket = multicastSocket) != null) {
        DatagramPacket packet = new DatagramPacket(bytes, bytes.length);
        socket.receive(packet);
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < packet.getLength(); i++) {
          buffer.append((char) bytes[i]);
        }
        String message = buffer.toString();
        Log.d("MulticastHelper", "multicast ----> " + packet.getLength() + " " + message);
        MessageFilter current = filter;
        if (current != null && current.accept(message)) {
          break;
        }
      }
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      // Clearing the field makes isMulticastActive report false and lets start join again.
      MulticastSocket socket = multicastSocket;
      if (socket != null) {
        socket.close();
      }
      multicastSocket = null;
    }
  }

  public boolean isMulticastActive() {
    return multicastSocket != null;
  }

  /**
   * 发送广播
   */
  public boolean send(String message, int port) {
    return sendPacket(message, port);
  }

  public void start(MessageFilter filter, boolean isBroadcast, boolean isMulticast) {
    this.filter = filter;
    if (isBroadcast) {
      // 开启广播
      new Thread(new Runnable() {
        @Override
        public void run() {
          receiveBroadcast();
        }
      }).start();

    }

    // The null check prevents a second multicast receiver; the broadcast branch has no such guard,
    // so each call with isBroadcast true starts another thread.
    if (isMulticast && multicastSocket == null) {
      // 开启组播
      joinMulticastGroup();
      if (multicastSocket != null) {
        new Thread(new Runnable() {
          @Override public void run() {
            receiveMulticast();
          }
        }).start();
      }
    }
  }

  public void stop() {

    this.context = null;
    this.filter = null;
    // No method reopens the broadcast socket, so after stop this instance can no longer send to
    // 9013 or receive broadcasts.
    if (broadcastSocket != null) {
      broadcastSocket.close();
      broadcastSocket = null;
    }

    if (multicastSocket != null) {
      multicastSocket.close();
      multicastSocket = null;
    }
  }
}
