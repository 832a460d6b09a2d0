package com.velteren.simulator

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.velteren.simulator.data.local.database.AppDatabase
import org.junit.Before
import org.junit.Rule

/**
 * Base of the tests that start the app. Robolectric gives each test a new Application but keeps
 * static fields, so the database singleton of the previous test is dropped first.
 */
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    val app get() = AppHost.app as VelteRenApplication

    @Before
    fun dropDatabaseSingleton() {
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }
}
