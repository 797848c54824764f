// Stand-in for the OkSocket library (not served by Maven Central): only the members this app calls.
package com.xuhao.didi.socket.client.impl.client;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.AbsReconnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * A TCP client: connects and reads on its own thread, writes on a writer thread, and reports every
 * event to the receivers on one shared callback thread, in order.
 */
public class ConnectionManagerImpl implements IConnectionManager {
    static final ScheduledExecutorService TIMER = Executors.newScheduledThreadPool(1, r -> daemon(r, "OkSocket-timer"));
    private static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> daemon(r, "OkSocket-callback"));

    private final ConnectionInfo mInfo;
    private final List<SocketActionAdapter> mReceivers = new CopyOnWriteArrayList<>();
    private final PulseManager mPulseManager = new PulseManager(this);
    private OkSocketOptions mOptions = new OkSocketOptions.Builder().build();
    private Socket mSocket;
    private ExecutorService mWriter;
    private volatile boolean mConnected;
    private volatile boolean mManual;
    private int mAttempts;

    public ConnectionManagerImpl(ConnectionInfo info) {
        mInfo = info;
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    OkSocketOptions getOptions() {
        return mOptions;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        mOptions = options;
        return this;
    }

    @Override
    public synchronized void connect() {
        if (mSocket != null) {
            return;
        }
        mManual = false;
        final Socket socket = new Socket();
        mSocket = socket;
        daemon(() -> run(socket), "OkSocket-" + mInfo.getIp() + ":" + mInfo.getPort()).start();
    }

    private void run(Socket socket) {
        DataInputStream in;
        try {
            socket.connect(new InetSocketAddress(mInfo.getIp(), mInfo.getPort()), mOptions.getConnectTimeoutSecond() * 1000);
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream(), Math.max(1024, Math.min(mOptions.getReadPackageBytes(), 65536))));
            synchronized (this) {
                if (mSocket != socket) {
                    socket.close();
                    return;
                }
                mWriter = Executors.newSingleThreadExecutor(r -> daemon(r, "OkSocket-writer"));
                mConnected = true;
                mAttempts = 0;
            }
        } catch (IOException e) {
            if (close(socket)) {
                dispatch(r -> r.onSocketConnectionFailed(mInfo, "action_connection_failed", e));
                reconnectLater();
            }
            return;
        }
        dispatch(r -> r.onSocketConnectionSuccess(mInfo, "action_connection_success"));
        IOException cause;
        try {
            long max = mOptions.getMaxReadDataMB() * 1024L * 1024L;
            while (true) {
                byte[] head = new byte[4];
                in.readFully(head);
                int length = ByteBuffer.wrap(head).order(ByteOrder.BIG_ENDIAN).getInt();
                if (length < 0 || length > max) {
                    throw new IOException("Body length " + length + " is out of range");
                }
                byte[] body = new byte[length];
                in.readFully(body);
                OriginalData data = new OriginalData();
                data.setBodyBytes(body);
                dispatch(r -> r.onSocketReadResponse(mInfo, "action_read_complete", data));
            }
        } catch (EOFException e) {
            cause = new IOException("Server closed the connection");
        } catch (IOException e) {
            cause = e;
        }
        lost(socket, cause);
    }

    /** Ends the link of socket if it is still the current one; false when it was already ended. */
    private synchronized boolean close(Socket socket) {
        if (socket == null || mSocket != socket) {
            return false;
        }
        mSocket = null;
        mConnected = false;
        mPulseManager.dead();
        if (mWriter != null) {
            mWriter.shutdown();
            mWriter = null;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        return true;
    }

    /** The link of socket broke with cause: report it and reconnect if the options say so. */
    void lost(Socket socket, Exception cause) {
        if (close(socket)) {
            dispatch(r -> r.onSocketDisconnection(mInfo, "action_disconnection", cause));
            reconnectLater();
        }
    }

    synchronized Socket currentSocket() {
        return mSocket;
    }

    private void reconnectLater() {
        AbsReconnectionManager manager = mOptions.getReconnectionManager();
        long delay = manager == null || mManual ? -1 : manager.reconnectDelay(++mAttempts);
        if (delay >= 0) {
            TIMER.schedule(() -> {
                if (!mManual) {
                    connect();
                }
            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void disconnect() {
        boolean wasConnected = mConnected;
        mManual = true;
        if (close(currentSocket()) && wasConnected) {
            dispatch(r -> r.onSocketDisconnection(mInfo, "action_disconnection", null));
        }
    }

    @Override
    public boolean isConnect() {
        return mConnected;
    }

    @Override
    public synchronized IConnectionManager send(ISendable sendable) {
        if (!mConnected) {
            return this;
        }
        final Socket socket = mSocket;
        final byte[] bytes = sendable.parse();
        mWriter.execute(() -> {
            try {
                OutputStream out = socket.getOutputStream();
                int chunk = Math.max(1, mOptions.getWritePackageBytes());
                for (int offset = 0; offset < bytes.length; offset += chunk) {
                    out.write(bytes, offset, Math.min(chunk, bytes.length - offset));
                }
                out.flush();
            } catch (IOException e) {
                lost(socket, e);
            }
        });
        return this;
    }

    private void dispatch(Consumer<SocketActionAdapter> event) {
        CALLBACKS.execute(() -> {
            for (SocketActionAdapter receiver : mReceivers) {
                event.accept(receiver);
            }
        });
    }

    @Override
    public IConnectionManager registerReceiver(SocketActionAdapter receiver) {
        mReceivers.add(receiver);
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(SocketActionAdapter receiver) {
        mReceivers.remove(receiver);
        return this;
    }

    @Override
    public PulseManager getPulseManager() {
        return mPulseManager;
    }
}
