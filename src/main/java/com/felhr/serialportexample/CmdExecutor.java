/*
 * Fluent builder for a command chain. Each call stores text, bytes or a wait on this node's
 * CmdRequest, links a cached CmdConsumer as next and returns it, so the following call configures
 * that consumer. For example, aCmd().send("a").send("b") puts "a" on the executor and "b" on its
 * consumer.
 */
package com.felhr.serialportexample;

public class CmdExecutor extends CmdActor {
    protected CmdConsumer consumer;
    /**
     * ASCII Ctrl-C, which ctrlBreak() sends as a single raw byte.
     */
    public static final byte CTRL_C = 3;

    public CmdConsumer send(String cmd) {
        // Text and bytes go into separate request fields, so a node given both keeps both, while a
        // repeated call of one kind overwrites the earlier value.
        this.getCmd().setCmd(cmd);
        this.next = getConsumer();
        return getConsumer();
    }

    public CmdConsumer send(byte[] bytes) {
        this.getCmd().setData(bytes);
        this.next = getConsumer();
        return getConsumer();
    }

    public CmdConsumer wait(int ms) {
        this.getCmd().setWait(ms);
        this.next = getConsumer();
        return getConsumer();
    }

    public CmdConsumer ctrlBreak() {
        this.getCmd().setData(new byte[]{CTRL_C});
        this.next = getConsumer();
        return getConsumer();
    }

    public CmdConsumer enter() {
        this.cmd.setCmd("\n");
        this.next = getConsumer();
        return getConsumer();
    }

    /**
     * The consumer is cached, so repeated builder calls on one node reuse a single consumer whose
     * prev is this node.
     */
    protected CmdConsumer getConsumer() {
        if (consumer == null) {
            consumer = new CmdConsumer(this);
        }
        return consumer;
    }

    public static CmdExecutor aCmd() {
        return new CmdExecutor();
    }

    public CmdActor getNext() {
        return next;
    }

    public void prototype() {
        send("admin").response().con("pass").send("switch").response().con("-->").consume(null);
        send("show config snapshot")
                .enter().enter()
                .response().ew("-->")
                .consume(null);
    }

    public static void main(String[] args) {
        System.out.println("test");
        // Each call configures the node that the previous call returned, and consume() runs the
        // chain with the dummy callback.
        new CmdExecutor().ctrlBreak().enter().send("admin").response().con("abc").response().ew("test").send("test".getBytes()).send("test1").consume();
    }
}
