package com.elvovia.phone.f;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketAddress;

/**
 * One socket, bound to the group's port on all addresses, joined to the group on the given
 * address's interface and sending through that interface, both sends and receives.
 */
public class MulticastChannel {
	SocketAddress group;
	MulticastSocket socket;
	NetworkInterface netInterface;

	public MulticastChannel(InetAddress localAddress) throws IOException {
		System.out.println("Local address: " + localAddress.getHostAddress());
		String ip = "239.255.255.250";
		int port = 50020;
		group = new InetSocketAddress(ip, port);

		// Binding the wildcard address on the group's port receives both replies sent to this host
		// and notifications sent to the group.
		socket = new MulticastSocket(port);
		netInterface = NetworkInterface.getByInetAddress(localAddress);
		socket.setNetworkInterface(netInterface);
		socket.joinGroup(group, netInterface);
	}

	public void send(String data) throws IOException {
		// data.length() counts chars, not bytes; the two match only for single-byte text such as
		// ASCII.
		DatagramPacket dp = new DatagramPacket(data.getBytes(), data.length(), group);
		socket.send(dp);
	}

	public DatagramPacket receive() throws IOException {
		// Datagrams longer than 1024 bytes are truncated.
		byte[] buffer = new byte[1024];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		socket.receive(packet);

		return packet;
	}

	public void close() {
		if (socket != null) {
			try {
				// A failed leaveGroup is logged and the socket is closed anyway.
				socket.leaveGroup(group, netInterface);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			socket.close();
		}
	}
}
