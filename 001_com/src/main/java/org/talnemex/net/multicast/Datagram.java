/*
 * Carries one typed message between named parties, tagged with a signature string. It serializes
 * itself through Externalizable as the signature, one type byte, then receiver, sender and custom
 * data as UTF strings. A reader must be built with the same signature as the writer, since
 * readExternal rejects any stream whose leading string differs.
 */
package org.talnemex.net.multicast;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Multicast data packet implementation.
 */
public class Datagram implements Externalizable {

    /**
     * Type of message.
     */
    protected byte fType = 0;

    /**
     * Receiver id.
     */
    protected String fTo = null;

    /**
     * Sender id.
     */
    protected String fFrom = null;

    /**
     * Custom data.
     */
    protected String fCustomData = null;

    /**
     * Application signature. Used for multicasting to distinct data from different applications weared via the same
     * multicast group and port.
     */
    protected String fSignature = null;

    /**
     * Request message type.
     */
    public static final byte TYPE_REQUEST = 0;
    /**
     * Response message type.
     */
    public static final byte TYPE_RESPONSE = 1;

    /**
     * Constructor.
     */
    public Datagram(String aSignature) {
        super();
        fSignature = aSignature;
    }

    /**
     * Constructor for internal purposes.
     */
    public Datagram() {
        super();
    }

    /**
     * Type of message.
     */
    public byte getType() {
        return fType;
    }

    public void setType(byte aType) {
        this.fType = aType;
    }

    public void setFrom(String aFrom) {
        fFrom = aFrom;
    }

    public String getFrom() {
        return fFrom;
    }

    public void setTo(String aTo) {
        fTo = aTo;
    }

    public String getTo() {
        return fTo;
    }

    public void setCustomData(String aCustomData) {
        fCustomData = aCustomData;
    }

    public String getCustomData() {
        return fCustomData;
    }

    public String getSignature() {
        return fSignature;
    }

    public void writeExternal(ObjectOutput aObjectOutput) throws IOException {
        aObjectOutput.writeUTF(fSignature);
        // write keeps only the low 8 bits of the int, matching the single byte that readByte takes
        // back.
        aObjectOutput.write(fType);
        // Null fields are written as empty strings, so after a round trip a null receiver, sender
        // or custom data comes back as "" rather than null.
        aObjectOutput.writeUTF(fTo == null ? "" : fTo);
        aObjectOutput.writeUTF(fFrom == null ? "" : fFrom);
        aObjectOutput.writeUTF(fCustomData == null ? "" : fCustomData);
    }

    public void readExternal(ObjectInput aObjectInput) throws IOException, ClassNotFoundException {
        String header = readString(aObjectInput);
        // readUTF never yields null, so an instance made with the no-argument constructor, whose
        // signature is null, rejects every stream here.
        if (!header.equals(fSignature)) {
            throw new IOException("Unsupported data");
        }
        fType = aObjectInput.readByte();
        fTo = readString(aObjectInput);
        fFrom = readString(aObjectInput);
        fCustomData = readString(aObjectInput);
    }

    protected String readString(ObjectInput aObjectInput) throws IOException {
        String result = aObjectInput.readUTF();
        return result;
    }

}
