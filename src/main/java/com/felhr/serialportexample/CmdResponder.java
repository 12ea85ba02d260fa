/*
 * Chain node that puts a response constraint on its own request. Each of con, sw, ew, eq and regex
 * replaces any earlier constraint and returns the consumer that continues the chain.
 */
package com.felhr.serialportexample;

public class CmdResponder extends CmdActor {
    private CmdConsumer consumer;

    public CmdResponder(CmdActor prev) {
        this.prev = prev;
    }

    /**
     * next is set only when the consumer is first created, and that consumer sits after this
     * responder.
     */
    private CmdConsumer getConsumer() {
        if (consumer == null) {
            consumer = new CmdConsumer(this);
            this.next = consumer;
        }
        return consumer;
    }

    public CmdConsumer con(String data) {
        setConstrain(data, ConstrainOperation.con);
        return getConsumer();
    }

    public CmdConsumer sw(String data) {
        setConstrain(data, ConstrainOperation.sw);
        return getConsumer();
    }

    public CmdConsumer ew(String data) {
        setConstrain(data, ConstrainOperation.ew);
        return getConsumer();
    }

    public CmdConsumer eq(String data) {
        setConstrain(data, ConstrainOperation.eq);
        return getConsumer();
    }

    public CmdConsumer regex(String data) {
        setConstrain(data, ConstrainOperation.regex);
        return getConsumer();
    }

    /**
     * Each call builds a fresh DataConstrain, so the latest operation and text win. The data is
     * set after attaching, but on the same object.
     */
    private void setConstrain(String data, ConstrainOperation operation) {
        DataConstrain dataConstrain = new DataConstrain();
        dataConstrain.setConstrain(operation);
        this.cmd.setDataConstrain(dataConstrain);
        dataConstrain.setData(data);
    }


}
