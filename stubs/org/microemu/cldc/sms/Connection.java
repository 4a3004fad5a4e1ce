// Stand-in SMS centre for MicroEmulator: the host opens "sms://..." through this class. A sent
// text message is appended as one line, "address payload", to the file named by the system
// property sms.outbox (default sms-outbox.txt in the working folder). Nothing is received.
package org.microemu.cldc.sms;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String address) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException(type);
        }
        Text message = new Text();
        message.setAddress(address);
        return message;
    }

    /**
     * Always 1 in this stub, whatever the length; JSR 120 gives the number of segments a message
     * needs, or 0 when it is too long to send.
     */
    public int numberOfSegments(Message message) {
        return 1;
    }

    /**
     * JSR 120's receive blocks until a message arrives; this stub throws at once.
     */
    public Message receive() throws IOException {
        throw new IOException("this SMS centre only sends");
    }

    public void send(Message message) throws IOException {
        Writer out = new FileWriter(System.getProperty("sms.outbox", "sms-outbox.txt"), true);
        try {
            out.write(message.getAddress() + " " + ((TextMessage) message).getPayloadText() + "\n");
        } finally {
            out.close();
        }
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }

    private static final class Text implements TextMessage {
        private String address;
        private String text;
        private final Date timestamp = new Date();

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return timestamp;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
