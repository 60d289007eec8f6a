/*
 * Pairs one PjglData entry with the list of PjglReply entries that go with it.
 */
package com.alritec.quartersuser.data.procotol

class PjglListResp(
        val data:PjglData,
        val reply:List<PjglReply>
)
