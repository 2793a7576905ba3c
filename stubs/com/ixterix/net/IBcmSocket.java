/*
 * Stand-in for KAF's network-synchronised socket service, as BcmSocket calls it.
 */
package com.ixterix.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;

public interface IBcmSocket
{
	boolean connect(SocketAddress dstAddr, String appID, String pushKey, char trsKey2, boolean sreg, int timeout) throws IOException;

	int write(byte[] src) throws IOException;

	int write(byte[] src, int off, int len) throws IOException;

	int write(byte[] src, int off, int len, boolean encmode) throws IOException;

	int read(byte[] dst) throws IOException;

	int read(byte[] dst, int off, int len) throws IOException;

	void close() throws IOException;

	InetAddress getInetAddress();

	boolean getKeepAlive() throws SocketException;

	InetAddress getLocalAddress();

	int getLocalPort();

	SocketAddress getLocalSocketAddress();

	int getPort();

	int getReceiveBufferSize() throws SocketException;

	SocketAddress getRemoteSocketAddress();

	boolean getReuseAddress() throws SocketException;

	int getSendBufferSize() throws SocketException;

	int getSoLinger() throws SocketException;

	int getSoTimeout() throws SocketException;

	boolean getTcpNoDelay() throws SocketException;

	boolean isClosed();

	boolean isConnected();

	boolean isInputShutdown();

	boolean isOutputShutdown();

	void setKeepAlive(boolean optVal) throws SocketException;

	void setReceiveBufferSize(int optVal) throws SocketException;

	void setReuseAddress(boolean optVal) throws SocketException;

	void setSendBufferSize(int optVal) throws SocketException;

	void setSoLinger(boolean optVal, int linVal) throws SocketException;

	void setSoTimeout(int timeout) throws SocketException;

	void setTcpNoDelay(boolean optVal) throws SocketException;

	void shutdownInput() throws IOException;

	void shutdownOutput() throws IOException;
}
