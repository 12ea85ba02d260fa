/*
 * Chain node returned by every builder call. Because it extends CmdExecutor, calling send, wait
 * and the like on it configures its own request and links a further consumer. response() splices a
 * CmdResponder in after this node's prev. consume() ends the chain here, walks back to the first
 * node and hands that node with a callback to UsbCommander.I.execute.
 */
package com.felhr.serialportexample;

public class CmdConsumer extends CmdExecutor {
    /**
     * Both hooks do nothing, which lets the no-argument consume() pass a callback rather than
     * null.
     */
    private final static ResultCallBack DUMMY_CALLBACK = new ResultCallBackAdapter() {
    };
    private CmdResponder responder;

    private CmdActor aBranch;

    public CmdConsumer(CmdActor prev) {
        this.prev = prev;
    }

    public void consume(ResultCallBack callBack) {
        // Clearing next makes this node the end of the chain.
        next = null;
        CmdActor root = findRoot(this.prev);
        UsbCommander.I.execute(root, callBack);
    }

    public void consume() {
        next = null;
        CmdActor root = findRoot(this.prev);
        UsbCommander.I.execute(root, DUMMY_CALLBACK);
    }


    public CmdConsumer custom(CmdActor branch) {
        this.aBranch = branch;
        this.next = getConsumer();
        return getConsumer();
    }

    @Override
    public CmdActor doNext(CmdActor prev, String response) {
        // A custom branch's non-null answer wins; otherwise the plain constraint check decides.
        CmdActor branchResult = aBranch != null ? aBranch.doNext(prev, response) : null;
        return branchResult == null ? super.doNext(prev, response) : branchResult;
    }

    public CmdResponder response() {
        CmdResponder cmdResponder = getResponder();
        // The responder takes this consumer's place after prev. Its constructor set its prev to
        // this consumer, and the next line resets that.
        this.prev.setNext(cmdResponder);
        cmdResponder.setPrev(this.prev);
        next = getResponder();
        return getResponder();
    }

    private CmdResponder getResponder() {
        if (responder == null) {
            responder = new CmdResponder(this);
        }
        return responder;
    }

    /**
     * Follows prev links to the node that has none. For example, responder R with prev C, whose
     * prev is E, whose prev is null, gives E.
     */
    private CmdActor findRoot(CmdActor cmdActor) {
        CmdActor prev = cmdActor.getPrev();
        if (prev == null) {
            return cmdActor;
        } else {
            while (prev.getPrev() != null) {
                prev = prev.getPrev();
            }
            return prev;
        }
    }

    @Override
    public CmdActor getNext() {
        return next;
    }
}
