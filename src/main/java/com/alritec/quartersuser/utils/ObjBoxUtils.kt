/*
 * Wraps the shared ObjectBox store in inline helpers whose reified type T picks the box through
 * T::class.java at each call site. The helpers differ in how they handle errors. put logs and
 * swallows IllegalArgumentException, getAll returns an empty list on any RuntimeException, the
 * remove overloads swallow NullPointerException, and removeAll swallows RuntimeException. putList,
 * get, query, expertQuery and count let exceptions reach the caller. The query helpers copy the
 * results into a new list and close the built query before returning.
 */
package com.alritec.quartersuser.utils

import android.util.Log

import com.alritec.quartersuser.objectbox.ObjectBox

import io.objectbox.query.QueryBuilder
import io.objectbox.query.PropertyQueryCondition
import io.objectbox.query.QueryCondition

object ObjBoxUtils {
    inline fun <reified T> put(bean: T) {
        try {
            ObjectBox.store.boxFor(T::class.java).put(bean)
        } catch (e: IllegalArgumentException) {
            Log.e("objectUtils", "IllegalArgumentException")
            e.printStackTrace()
        }
    }

    inline fun <reified T> putList(bean: MutableList<T>) {
        return ObjectBox.store.boxFor(T::class.java).put(bean)
    }


    /**
     * Returns null when no object of type T has this id.
     */
    inline fun <reified T> get(id: Long): T? {
        return ObjectBox.store.boxFor(T::class.java).get(id)
    }

    inline fun <reified T> getAll(): MutableList<T> {
        return try {
            ObjectBox.store.boxFor(T::class.java).all
        } catch (e: RuntimeException) {
            // A failed read gives the same empty list as an empty box, so callers cannot tell the
            // two apart.
            mutableListOf()
        }
    }

    inline fun <reified T> remove(id: Long) {
        try {
            ObjectBox.store.boxFor(T::class.java).remove(id)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    inline fun <reified T> remove(id: List<Long>) {
        try {
            ObjectBox.store.boxFor(T::class.java).removeByIds(id)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    inline fun <reified T> removeAll() {
        try {
            ObjectBox.store.boxFor(T::class.java).removeAll()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    inline fun <reified T> query(propertyQueryCondition: PropertyQueryCondition<T>): MutableList<T> {
        val resultList = mutableListOf<T>()
        // The results are copied into resultList before closing, so the returned list stays usable
        // after query.close().
        ObjectBox.store.boxFor(T::class.java).query(propertyQueryCondition).build().let { query ->
            resultList.addAll(query.find())
            query.close()
        }
        return resultList
    }

    inline fun <reified T> expertQuery(
        condition: QueryCondition<T>? = null,
        extend: QueryBuilder<T>.() -> Unit
    ): MutableList<T> {
        // With a null condition the builder starts unfiltered. For example, expertQuery<T>(null) {
        // } with an empty extend returns every stored T.
        val queryBuilder = condition?.let {
            ObjectBox.store.boxFor(T::class.java).query(condition)
        } ?: ObjectBox.store.boxFor(T::class.java).query()
        // Runs the caller's block on the builder, which can add conditions or ordering before
        // build.
        queryBuilder.extend()
        return mutableListOf<T>().also { resultList ->
            queryBuilder.build().let { query ->
                resultList.addAll(query.find())
                query.close()
            }
        }
    }

    inline fun <reified T> count(): Long {
        return ObjectBox.store.boxFor(T::class.java).count()
    }

}
