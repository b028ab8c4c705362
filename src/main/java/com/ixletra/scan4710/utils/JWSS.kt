/*
 * Runs a WebSocket server on the given port that broadcasts result strings to every connected
 * client and passes each incoming text message to a Listener. Clients are held in a copy-on-write
 * set, so updateResult can loop over them while server threads add or remove connections.
 */
package com.ixletra.scan4710.utils

import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArraySet

import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

class JWSS(port: Int, listener: Listener) : WebSocketServer(InetSocketAddress(port)) {
    private var mListener: Listener? = listener

    private val clients = CopyOnWriteArraySet<WebSocket>()

    /**
     * If sending to one client fails, the error is ignored so the remaining clients still get
     * message.
     */
    fun updateResult(message: String) {
        try {
            for (client in clients) {
                try {
                    client.send(message)
                }catch (_: Exception){ }
            }
        }catch (_: Exception){ }
    }

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        clients.add(conn)
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String, remote: Boolean) {
        clients.remove(conn)
    }

    override fun onMessage(conn: WebSocket, message: String) {
        if (null != mListener) {
            mListener?.listener(message)
        }
    }

    /**
     * Errors are ignored; clients leave the set only through onClose.
     */
    override fun onError(conn: WebSocket?, ex: Exception?) {
    }

    override fun onStart() {
        println("websocket start ws://0.0.0.0:${address.port}")
    }

    interface Listener {
        fun listener(message: String?)
    }
}
