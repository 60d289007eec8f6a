/*
 * Checks that starting the app under Robolectric runs BaseApplication's start-up: the base
 * library's stored context is the app, and the ObjectBox store is open and round-trips a
 * conversation row.
 */
package com.alritec.quartersuser

import com.alritec.quartersuser.common.BaseApplication
import com.alritec.quartersuser.data.procotol.chat.MyChatListData
import com.alritec.quartersuser.data.procotol.chat.MyChatListData_
import com.alritec.quartersuser.objectbox.ObjectBox
import com.garrilio.baselibrary.config.BaseLibraryApplication
import io.objectbox.kotlin.boxFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {

    @Test
    fun applicationRunsItsWholeStartChain() {
        // Robolectric has already created the manifest's application and run its onCreate.
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BaseApplication)
        assertEquals(app, BaseLibraryApplication.baseLibraryAppContext)
        // the ObjectBox store is open and keeps a conversation row, read back by its renamed fields
        assertFalse(ObjectBox.store.isClosed)
        val box = ObjectBox.store.boxFor<MyChatListData>()
        box.put(MyChatListData().apply { uid = "7"; myTargetId = "8"; myTargetType = 2; isRead = true })
        // The query goes through the generated MyChatListData_ property and matches case exactly;
        // findFirst()!! fails the test when no row came back.
        val row = box.query().equal(MyChatListData_.MyTargetId, "8", io.objectbox.query.QueryBuilder.StringOrder.CASE_SENSITIVE).build().findFirst()!!
        assertEquals(2, row.myTargetType)
        assertTrue(row.isRead)
    }
}
