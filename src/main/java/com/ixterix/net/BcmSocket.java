package com.ixterix.net;

import com.ixterix.KafManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * 망동기화 전송 라이브러리의 소켓
 * 
 *
 */
public class BcmSocket {
	
	private IBcmSocket socket;
	
	public BcmSocket (){
		try {
			socket = KafManager.getInstance().getBcmSocket();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public BcmSocket (InetAddress destination, int destPort, String appID, String pushKey, char trsKey2, boolean sreg) throws IOException,
			SecurityException, IllegalArgumentException {
		this(destination, destPort, null, 0, appID, pushKey, trsKey2, sreg);
	}

	public BcmSocket(InetAddress destination, int destPort, InetAddress clientAddr, int clientPort, String appID, String pushKey, char trsKey2,
			boolean sreg) throws IOException, SecurityException, IllegalArgumentException {
		try{
			socket = KafManager.getInstance().getBcmSocket(destination, destPort, clientAddr, clientPort, appID, pushKey, trsKey2,
					sreg);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public boolean connect(SocketAddress dstAddr, String appID, String pushKey, char trsKey2, boolean sreg) throws IOException,
			ConnectException, SocketException, UnknownHostException, IllegalArgumentException {
		if(!KafManager.getInstance().isKafLibraryInit()) return false;
		if(socket == null)return false;
		return socket.connect(dstAddr, appID, pushKey, trsKey2, sreg, 0);
	}

	public boolean connect(SocketAddress dstAddr, String appID, String pushKey, char trsKey2, boolean sreg, int timeout) throws IOException,
			ConnectException, SocketException, UnknownHostException, IllegalArgumentException {
		if(!KafManager.getInstance().isKafLibraryInit()) return false;
		if(socket == null)return false;
		return socket.connect(dstAddr, appID, pushKey, trsKey2, sreg, timeout);
	}
	
	public int write(byte[] src) throws IOException {
		if(!KafManager.getInstance().isKafLibraryInit()) return -1;
		if(socket == null)return -1;
		
		return socket.write(src);
	}

	public int write(byte[] src, int off, int len) throws IOException {
		if(!KafManager.getInstance().isKafLibraryInit()) return -1;
		if(socket == null)return -1;
		
		return socket.write(src, off, len);
	}

	public int write(byte[] src, int off, int len, boolean encmode) throws IOException {
		if(!KafManager.getInstance().isKafLibraryInit()) return -1;
		if(socket == null)return -1;
		
		return socket.write(src, off, len, encmode);
	}

	public int read(byte[] dst) throws IOException {
		if(!KafManager.getInstance().isKafLibraryInit()) return -1;
		if(socket == null)return -1;
		
		return socket.read(dst);
	}

	public int read(byte[] dst, int off, int len) throws IOException {
		if(!KafManager.getInstance().isKafLibraryInit()) return -1;
		if(socket == null)return -1;
		
		return socket.read(dst, off, len);
	}

	public void close() throws IOException {
		if(!KafManager.getInstance().isKafLibraryInit()) return;
		if(socket == null)return;
		
		socket.close();
	}

	public InetAddress getInetAddress() {
		if(!KafManager.getInstance().isKafLibraryInit()) return null;
		if(socket == null)return null;
		
		return socket.getInetAddress();
	}

	public boolean getKeepAlive() throws SocketException {
		if(!KafManager.getInstance().isKafLibraryInit()) return false;
		if(socket == null)return false;
		
		return socket.getKeepAlive();
	}
	

	public InetAddress getLocalAddress() {
		if(!KafManager.getInstance().isKafLibraryInit()) return null;
		if(socket == null)return null;
		
		return socket.getLocalAddress();
	}

	public int getLocalPort() {
		if(!KafManager.getInstance().isKafLibraryInit()) return -1;
		if(socket == null)return -1;
		
		return socket.getLocalPort();
	}

	public SocketAddress getLocalSocketAddress() {
		if(!KafManager.getInstance().isKafLibraryInit()) return null;
		if(socket == null)return null;
		
		return socket.getLocalSocketAddress();
	}

	public int getPort() {
		if(!KafManager.getInstance().isKafLibraryInit()) return -1;
		if(socket == null)return -1;
		
		return socket.getPort();
	}

	public int getReceiveBufferSize() throws SocketException {
		if(!KafManager.getInstance().isKafLibraryInit()) return -1;
		if(socket == null)return -1;
		
		return socket.getReceiveBufferSize();
	}
	
	public SocketAddress getRemoteSocketAddress() {
		if(!KafManager.getInstance().isKafLibraryInit()) return null;
		if(socket == null)return null;
		
		return socket.getRemoteSocketAddress();
	}

	public boolean getReuseAddress() throws SocketException {
		if(!KafManager.getInstance().isKafLibraryInit()) return false;
		if(socket == null)return false;
		
		return socket.getReuseAddress();
	}

	public int getSendBufferSize() throws SocketException {
		if(!KafManager.getInstance().isKafLibraryInit()) return -1;
		if(socket == null)return -1;
		
		return socket.getSendBufferSize();
	}

	public int getSoLinger() throws SocketException {
		if(!KafManager.getInstance().isKafLibraryInit()) return -1;
		if(socket == null)return -1;
		
		return socket.getSoLinger();
	}

	public int getSoTimeout() throws SocketException {
		if(!KafManager.getInstance().isKafLibraryInit()) return -1;
		if(socket == null)return -1;
		
		return socket.getSoTimeout();
	}

	public boolean getTcpNoDelay() throws SocketException {
		if(!KafManager.getInstance().isKafLibraryInit()) return false;
		if(socket == null)return false;
		
		return socket.getTcpNoDelay();
	}

	public boolean isClosed() {
		if(!KafManager.getInstance().isKafLibraryInit()) return false;
		if(socket == null)return false;
		
		return socket.isClosed();
	}
	
	public boolean isConnected() {
		if(!KafManager.getInstance().isKafLibraryInit()) return false;
		if(socket == null)return false;
		
		return socket.isConnected();
	}
	
	public boolean isInputShutdown() {
		if(!KafManager.getInstance().isKafLibraryInit()) return false;
		if(socket == null)return false;
		
		return socket.isInputShutdown();
	}
	
	public boolean isOutputShutdown() {
		if(!KafManager.getInstance().isKafLibraryInit()) return false;
		if(socket == null)return false;
		
		return socket.isOutputShutdown();
	}
	
	public void setKeepAlive(boolean optVal) throws SocketException {
		if(!KafManager.getInstance().isKafLibraryInit()) return;
		if(socket == null)return;
		
		socket.setKeepAlive(optVal);
	}
	
	public void setReceiveBufferSize(int optVal) throws SocketException {
		if(!KafManager.getInstance().isKafLibraryInit()) return;
		if(socket == null)return;
		
		socket.setReceiveBufferSize(optVal);
	}
	
	public void setReuseAddress(boolean optVal) throws SocketException {
		if(!KafManager.getInstance().isKafLibraryInit()) return;
		if(socket == null)return;
		
		socket.setReuseAddress(optVal);
	}
	
	public void setSendBufferSize(int optVal) throws SocketException {
		if(!KafManager.getInstance().isKafLibraryInit()) return;
		if(socket == null)return;
		
		socket.setSendBufferSize(optVal);
	}

	public void setSoLinger(boolean optVal, int linVal) throws SocketException {
		if(!KafManager.getInstance().isKafLibraryInit()) return;
		if(socket == null)return;
		
		socket.setSoLinger(optVal, linVal);
	}

	public void setSoTimeout(int timeout) throws SocketException {
		if(!KafManager.getInstance().isKafLibraryInit()) return;
		if(socket == null)return;
		
		socket.setSoTimeout(timeout);
	}

	public void setTcpNoDelay(boolean optVal) throws SocketException {
		if(!KafManager.getInstance().isKafLibraryInit()) return;
		if(socket == null)return;
		
		socket.setTcpNoDelay(optVal);
	}

	public void shutdownInput() throws IOException {
		if(!KafManager.getInstance().isKafLibraryInit()) return;
		if(socket == null)return;
		
		socket.shutdownInput();
	}
	
	public void shutdownOutput() throws IOException {
		if(!KafManager.getInstance().isKafLibraryInit()) return;
		if(socket == null)return;
		
		socket.shutdownOutput();
	}
	
	public String toString() {
		if(!KafManager.getInstance().isKafLibraryInit()) return null;
		if(socket == null)return null;
		
		return socket.toString();
	}

}
