/*
 * Tests whether a TCP endpoint can be reached by opening a socket to it and closing it straight
 * away. The check runs on a helper pool, and the result is reported through the inherited callback
 * as success or failure. Inside, the connect runs on its own thread while the caller waits on a
 * shared lock for at most the configured timeout. Shared arrays and atomic flags pass the socket,
 * any error, and the timeout decision between the two threads.
 */
package com.talvetra.referee.connect;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.task.ThreadHelper;
import com.talvetra.referee.BannedRegistry;
import com.talvetra.referee.ConfigManager;
import com.talvetra.referee.checker.BaseChecker;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.conn.ConnectTimeoutException;

public class SocketChecker extends BaseChecker {
	private int timeoutMillis = 10*1000;
	
	public SocketChecker(String id, String h, int port) {
		super(id, h);
		this.port = port;
		// A configured value of zero or less falls back to 10,000 ms.
		timeoutMillis = ConfigManager.getInstance().getConnectTimeout();
		if (timeoutMillis <= 0)
			timeoutMillis = 10*1000;
	}
	
	
	private Socket connect2(final String host, final int port) throws Exception {
		// Banned hosts or ports fail at once, before any thread is started.
		if (BannedRegistry.isBannedHost(host) || BannedRegistry.isBannedPort(port))
			throw new Exception("Test made failed");
		final Socket[] socket = new Socket[1];
		final Exception[] exception = new Exception[1];
		final Object lock = new Object();
		final AtomicBoolean timeout = new AtomicBoolean(false);
		final AtomicBoolean connected = new AtomicBoolean(false);
		Thread thread = new Thread("IMJCheck") {
			@Override
			public void run() {
				try {
					socket[0] = new Socket();
					// The socket timeout is 2,000 ms longer than the caller's wait, so the wait
					// always expires first. With the default, the wait is 10,000 ms and the socket
					// timeout is 12,000 ms.
					socket[0].connect(new InetSocketAddress(host, port), timeoutMillis + 2000);
					// If the caller has already given up, a late connection is closed here, so no
					// socket outlives the timeout.
					if (timeout.get()) {
						socket[0].close();
						socket[0] = null;
					} else {
						connected.set(true);
					}
				} catch (Exception e) {
					exception[0] = e;
				} finally {
					synchronized (lock) {
						lock.notify();
					}
				}
			}
		};
		thread.start();
		synchronized (lock) {
			try {
				lock.wait(timeoutMillis);
			} catch (InterruptedException e) {}
		}
		if (exception[0] != null) {
			// closeQuietly swallows every exception, including the one a null socket raises.
			closeQuietly(socket[0]);
			throw exception[0];
		} else if (!connected.get()) {
			timeout.set(true);
			closeQuietly(socket[0]);
			throw new ConnectTimeoutException("[" + host + ":" + port + "]" + " connect timeout, total time=" + timeoutMillis);
		}
		return socket[0];
	}
	
	private void closeQuietly(Socket s) {
		try{s.close();}catch (Exception e) {}
	}

	@Override
	public void check() {
		// The socket only proves reachability. It is closed at once, and the outcome goes to the
		// callback if one is set.
		ThreadHelper.execute(2, new Runnable() {
			
			@Override
			public void run() {
				try {
					MDLog.i("MOMOIMCORE", "im start check %s:%d", host, port);
					Socket s = connect2(host, port);
					closeQuietly(s);
					MDLog.i("MOMOIMCORE", "im start check %s:%d success", host, port);
					if (callback != null) {
						callback.onSuccess(SocketChecker.this);
					}
				} catch (Exception e) {
					Log4Android.getInstance().logException(e);
					MDLog.i("MOMOIMCORE", "im start check %s:%d failed: %s", host, port, e.getMessage());
					if (callback != null) {
						callback.onFailure(SocketChecker.this, e.getMessage());
					}
				} 
			}
		});
		
	}

}
