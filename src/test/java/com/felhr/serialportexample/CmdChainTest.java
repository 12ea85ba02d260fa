/*
 * Drives chains made with the send/response builder by hand: each doNext call hands the latest
 * console text to the current actor. That actor returns itself while its constraint is unmet, its
 * successor once it is met, or null at the end of the chain. The tests also check the constraint
 * kinds on their own, and a custom branch placed after a responder.
 */
package com.felhr.serialportexample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The command chains every screen builds: each step advances only once the console output meets
 * its constraint.
 */
public class CmdChainTest {

    @Test
    public void loginChainWaitsForEachPrompt() {
        CmdExecutor root = CmdExecutor.aCmd();
        // Builds executor, responder with a con constraint, executor, then responder with an ew
        // constraint, each call returning the node the next call attaches to.
        root.send("admin").response().con("password :").send("switch").response().ew("->");

        // The root's getCmd gives its request, and that request's getCmd gives the text to send.
        assertEquals("admin", root.getCmd().getCmd());
        // Calling the root returns the responder that follows its send.
        CmdActor step = root.doNext(root, "login : admin");
        assertTrue(step instanceof CmdResponder);
        // Not matched yet: the responder stays and waits for more output.
        assertSame(step, step.doNext(step, "login : admin"));
        step = step.doNext(step, "login : admin\npassword : ");
        assertEquals("switch", step.getCmd().getCmd());
        // The executor for switch hands over to its responder even with empty text.
        step = step.doNext(step, "");
        assertSame(step, step.doNext(step, "switch\nAuthentication failure"));
        step = step.doNext(step, "switch\n-> ");
        // The last responder has no successor, so once its constraint is met the chain ends with
        // null.
        assertNull(step.doNext(step, "-> "));
    }

    @Test
    public void constraintsTrimTheResponse() {
        CmdRequest request = new CmdRequest();
        // A request with no constraint set accepts any text.
        assertTrue(request.matchConstrain("anything"));

        CmdResponder responder = new CmdResponder(null);
        responder.regex(".*(login:|login :).*");
        assertTrue(responder.getCmd().matchConstrain("exit\r\n\r\nlogin : "));
        // Each call replaces the constraint. eq accepts the prompt with whitespace around it, but
        // fails when other lines come before it.
        responder.eq("->");
        assertTrue(responder.getCmd().matchConstrain("  ->\n"));
        assertFalse(responder.getCmd().matchConstrain("show chassis\n->"));
        responder.sw("ERROR");
        assertTrue(responder.getCmd().matchConstrain("\nERROR: Invalid entry"));
    }

    @Test
    public void customBranchDecidesBeforeTheConstraint() {
        CmdExecutor showMicrocode = CmdExecutor.aCmd();
        showMicrocode.send("show microcode");
        CmdExecutor root = CmdExecutor.aCmd();
        // custom returns the node that follows the branch, which is also where a null from the
        // branch leads.
        CmdConsumer afterBranch = root.send("").response().regex(".+").custom(new CmdActor() {
            @Override
            public CmdActor doNext(CmdActor current, String response) {
                return response.contains("login") ? showMicrocode : null;
            }
        });
        CmdActor responder = root.doNext(root, "");
        CmdActor branch = responder.doNext(responder, "->");
        // A login prompt sends the chain on to the separate showMicrocode executor.
        assertSame(showMicrocode, branch.doNext(branch, "login : "));
        // A null from the branch falls back to the node's own next.
        assertSame(afterBranch, branch.doNext(branch, "->"));
    }
}
