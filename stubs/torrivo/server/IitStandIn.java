/*
 * Keeps its queues in a process-wide table that createNative fills under handles counting up from
 * 1, and each later call finds its queue through the calling object's pIntranodeNat; streams map
 * to their session socket by identity. accept reads a four-byte magic from each connection. A
 * session magic records the socket under the session ID that follows and returns that ID. A ping
 * is answered and closed, and a break or a timeout returns -1. Any other connection is closed, and
 * accept keeps waiting.
 */
package torrivo.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/*
 * Stand-in for the IPC queues of the disk server's native library iit, which
 * rsIntranodeComm_J, rsIntranodeServer_J and rsOutputStreamIntranode_J load. The C library
 * stubs/native/iit.c hands each of their native methods on to the static method of the same
 * name here, with the calling object first. A queue is a server socket on the loopback
 * address; its port is kept in the file "iit.<queue>" in the directory named by the system
 * property torrivo.ipc.dir (default: java.io.tmpdir), where clients of other processes find
 * it. A session is one connection: the client opens it with a handshake naming the session
 * ID; the server ends it when it releases the session's output stream, the client when it
 * releases the input stream.
 */
final class IitStandIn
{
   private IitStandIn() {}

   private static final int iSessionMagic = 0x49495431;   // "IIT1": open a session
   private static final int iPingMagic = 0x49495450;      // "IITP": is the queue served?
   private static final int iBreakMagic = 0x49495442;     // "IITB": end a waiting accept

   // One process's view of a queue.
   private static final class Queue
   {
      String strName;
      boolean bServer;
      int iPort, iBacklog, iRespawnCnt;
      ServerSocket ssQueue;
      final Map<Integer, Socket> sessions = new HashMap<Integer, Socket>();
   }

   private static final Map<Long, Queue> queues = new HashMap<Long, Queue>();
   private static final Map<Object, Socket> streams = new IdentityHashMap<Object, Socket>();
   private static long lNextHandle = 1;

   private static File portFile(String strQueue)
   {
      return new File(System.getProperty("torrivo.ipc.dir", System.getProperty("java.io.tmpdir")), "iit." + strQueue);
   }

   private static int port(String strQueue)
   {
      try
      {
         return Integer.parseInt(new String(Files.readAllBytes(portFile(strQueue).toPath())).trim());
      }
      catch (Exception e)
      {
         return -1;
      }
   }

   // Is a server answering on the queue?
   private static boolean ping(String strQueue)
   {
      int iPort = port(strQueue);
      if (iPort < 0)
         return false;
      try (Socket s = new Socket(InetAddress.getLoopbackAddress(), iPort))
      {
         s.setSoTimeout(5000);
         new DataOutputStream(s.getOutputStream()).writeInt(iPingMagic);
         return new DataInputStream(s.getInputStream()).readInt() == iPingMagic;
      }
      catch (IOException e)
      {
         return false;
      }
   }

   private static void open(Queue q) throws IOException
   {
      q.ssQueue = new ServerSocket(q.iPort, q.iBacklog, InetAddress.getLoopbackAddress());
      portFile(q.strName).getParentFile().mkdirs();
      Files.write(portFile(q.strName).toPath(), String.valueOf(q.ssQueue.getLocalPort()).getBytes());
   }

   private static Queue queue(rsIntranodeComm_J comm)
   {
      synchronized (queues)
      {
         return queues.get(comm.pIntranodeNat);
      }
   }

   // The socket of a session; a client opens it on first use.
   private static Socket session(Queue q, int iSession) throws IOException
   {
      synchronized (q.sessions)
      {
         Socket s = q.sessions.get(iSession);
         if (s == null && q.bServer)
            throw new IOException("Session " + iSession + " is not open.");
         if (s == null)
         {
            int iPort = port(q.strName);
            if (iPort < 0)
               throw new IOException("The IPC queue " + q.strName + " does not exist.");
            s = new Socket(InetAddress.getLoopbackAddress(), iPort);
            DataOutputStream dos = new DataOutputStream(s.getOutputStream());
            dos.writeInt(iSessionMagic);
            dos.writeInt(iSession);
            q.sessions.put(iSession, s);
         }
         return s;
      }
   }

   private static void endSession(Queue q, Socket s)
   {
      synchronized (q.sessions)
      {
         q.sessions.values().remove(s);
      }
      try
      {
         s.close();
      }
      catch (IOException e)
      {
      }
   }

   //------------------------------------------------------ rsIntranodeComm_J

   static long createNative(rsIntranodeComm_J comm, String strQueue, String strDesc, int iPort,
                            int iQueueLen, int iShmBytes, boolean bServer) throws Exception
   {
      Queue q = new Queue();
      q.strName = strQueue;
      q.bServer = bServer;
      q.iPort = iPort;
      q.iBacklog = iQueueLen;
      if (bServer)
      {
         if (ping(strQueue))
            throw new Exception("The IPC queue " + strQueue + " (" + strDesc + ") is held by a running server.");
         open(q);
      }
      else if (port(strQueue) < 0)
         throw new Exception("The IPC queue " + strQueue + " (" + strDesc + ") does not exist.");
      synchronized (queues)
      {
         queues.put(lNextHandle, q);
         return lNextHandle++;
      }
   }

   static boolean lifeSign(rsIntranodeComm_J comm)
   {
      Queue q = queue(comm);
      return q.bServer ? q.ssQueue != null && !q.ssQueue.isClosed() : ping(q.strName);
   }

   static InputStream acquireInputStream(rsIntranodeComm_J comm, int iTimeOut, int iSession) throws Exception
   {
      Socket s = session(queue(comm), iSession);
      s.setSoTimeout(iTimeOut);
      // Closing the stream leaves the session open; releasing it ends the session of a client.
      InputStream is = new FilterInputStream(s.getInputStream())
      {
         public void close() {}
      };
      synchronized (streams)
      {
         streams.put(is, s);
      }
      return is;
   }

   static void releaseInputStream(rsIntranodeComm_J comm, InputStream is)
   {
      Socket s;
      synchronized (streams)
      {
         s = streams.remove(is);
      }
      if (s != null && !queue(comm).bServer)
         endSession(queue(comm), s);
   }

   static void releaseOutputStream(rsIntranodeComm_J comm, OutputStream os)
   {
      Socket s;
      synchronized (streams)
      {
         s = streams.remove(os);
      }
      if (s != null && queue(comm).bServer)
         endSession(queue(comm), s);
   }

   //----------------------------------------------------- rsIntranodeServer_J

   static int accept(rsIntranodeServer_J server, int iTimeOut) throws Exception
   {
      Queue q = queue(server);
      while (true)
      {
         Socket s;
         try
         {
            q.ssQueue.setSoTimeout(iTimeOut);
            s = q.ssQueue.accept();
         }
         catch (SocketTimeoutException e)
         {
            return -1;
         }
         try
         {
            s.setSoTimeout(5000);
            DataInputStream dis = new DataInputStream(s.getInputStream());
            int iMagic = dis.readInt();
            if (iMagic == iSessionMagic)
            {
               int iSession = dis.readInt();
               s.setSoTimeout(0);
               synchronized (q.sessions)
               {
                  q.sessions.put(iSession, s);
               }
               return iSession;
            }
            if (iMagic == iPingMagic)
               new DataOutputStream(s.getOutputStream()).writeInt(iPingMagic);
            s.close();
            if (iMagic == iBreakMagic)
               return -1;
         }
         catch (IOException e)
         {
            s.close();    // not a client of this queue
         }
      }
   }

   static void break_accept(rsIntranodeServer_J server) throws Exception
   {
      try (Socket s = new Socket(InetAddress.getLoopbackAddress(), queue(server).ssQueue.getLocalPort()))
      {
         new DataOutputStream(s.getOutputStream()).writeInt(iBreakMagic);
      }
   }

   static void scrub_queues(rsIntranodeServer_J server)
   {
      Queue q = queue(server);
      synchronized (q.sessions)
      {
         for (Socket s : q.sessions.values())
         {
            try
            {
               s.close();
            }
            catch (IOException e)
            {
            }
         }
         q.sessions.clear();
      }
   }

   static void set_respawnCnt(rsIntranodeServer_J server, int iCount)
   {
      queue(server).iRespawnCnt = iCount;
   }

   static void reinit(rsIntranodeServer_J server) throws Exception
   {
      Queue q = queue(server);
      q.ssQueue.close();
      open(q);
   }

   //----------------------------------------------- rsOutputStreamIntranode_J

   static int createNative(rsOutputStreamIntranode_J os, int iTransID, int iSession,
                           rsIntranodeComm_J comm, long pIntranodeNat) throws Exception
   {
      Socket s = session(queue(comm), iSession);
      synchronized (streams)
      {
         streams.put(os, s);
      }
      return 0;
   }

   private static Socket socket(rsOutputStreamIntranode_J os) throws IOException
   {
      synchronized (streams)
      {
         Socket s = streams.get(os);
         if (s == null)
            throw new IOException("The stream is released.");
         return s;
      }
   }

   static void write(rsOutputStreamIntranode_J os, byte[] ab, int iOff, int iLen) throws IOException
   {
      socket(os).getOutputStream().write(ab, iOff, iLen);
   }

   static void close(rsOutputStreamIntranode_J os) throws IOException
   {
      socket(os).getOutputStream().flush();
   }

   static int destroyNative(rsOutputStreamIntranode_J os)
   {
      synchronized (streams)
      {
         streams.remove(os);
      }
      return 0;
   }
}
