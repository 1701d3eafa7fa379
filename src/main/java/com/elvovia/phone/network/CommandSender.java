/*
 * Sends one command as a bare HTTP-style POST over a fresh TCP socket and maps the first response
 * line to a small status code. send opens the socket, writes the request built by buildRequest,
 * then reads the reply through readResponseCode before closing. Each call uses its own socket, so
 * nothing is shared between calls.
 */
package com.elvovia.phone.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

import javax.net.SocketFactory;

public class CommandSender {
	private static final String tag = CommandSender.class.getSimpleName();
	
	/**
	 * For function "play" and key "5" this yields "POST /play/5 HTTP/1.1" followed by CRLF CRLF;
	 * println in send then appends the platform line separator as well.
	 */
	private static String buildRequest (String function, String key){
		return "POST /" + function + "/" + key + " HTTP/1.1\r\n\r\n";
	}
	
	/**
	* Check the receiver's response status line.
	*/
	//	0 					if we receive 200 OK back
	//	1 					if we receive 400 Bad Command
	//	2					if we receive 403 Command rejected
	//	-1					for any other response or if reading fails
	
	private static int readResponseCode (Socket socket) {
		try {
			// A timeout of zero means the readLine below waits until a line or the end of the
			// stream arrives.
			socket.setSoTimeout(0);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			String returnString = in.readLine();
			if (returnString == null)
				return -1;
			// Spaces are stripped from both the expected lines and the reply, so "HTTP/1.1  200
			// ok" still gives 0 under the case-insensitive compare.
			String statusOK = "HTTP/1.1 200 OK".replaceAll(" ", "");
			String statusFail = " HTTP/1.1 400 Bad Command".replaceAll(" ", "");
			String statusError = "HTTP/1.1 403 Command rejected".replaceAll(" ", "");
		
			if (returnString.replaceAll(" ", "").equalsIgnoreCase(statusOK))
				return 0;
			else if (returnString.replaceAll(" ", "").equalsIgnoreCase(statusFail))
				return 1;
			else if (returnString.replaceAll(" ", "").equalsIgnoreCase(statusError))
				return 2;
		}
		catch (IOException e1) {
			Log.i(tag, "Not issued");
			e1.printStackTrace();
		}
	    return -1;
	}
	
	public static int send (String ip, int port, String function, String key) {
		Socket socket = null;
		int returnStatus = -1;
		try {
			socket = SocketFactory.getDefault().createSocket(ip, port);
			PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
			out.println(buildRequest(function, key));
			out.flush();
			returnStatus = readResponseCode(socket);
			Log.i(tag, buildRequest(function, key));
			socket.close();
		}
		catch (IOException e) {
			e.printStackTrace();
			if (socket != null) {
				try {
					socket.close();
				}
				catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			// Any I/O failure, including a failed connect, reports -1, the same code as an
			// unrecognised reply.
			returnStatus = -1;
		}
		return returnStatus;
	}
}
