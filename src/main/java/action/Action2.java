/*
 * Contract for a named action: execute runs it with a keyed parameter map, and process is a
 * suspending call that yields a Boolean.
 */
package action;

import com.motorola.welvozo.synotro.model.ActionResult;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface Action2 {
   public String getName() ;
   public ActionResult execute(Map<String, Object> parameters) ;
   public Object process(Continuation<? super Boolean> continuation) ;
}
