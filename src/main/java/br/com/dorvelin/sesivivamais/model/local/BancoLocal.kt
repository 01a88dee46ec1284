/*
 * Room database whose only table maps Usuario; callers obtain UsuarioDao through the abstract
 * accessor, which Room's generated subclass implements.
 */
package br.com.dorvelin.sesivivamais.model.local

import android.arch.persistence.db.SupportSQLiteOpenHelper
import android.arch.persistence.room.Database
import android.arch.persistence.room.DatabaseConfiguration
import android.arch.persistence.room.InvalidationTracker
import android.arch.persistence.room.RoomDatabase

import br.com.dorvelin.sesivivamais.model.entidade.Usuario

/**
 * Changing the Usuario schema requires raising version and supplying a Room migration.
 */
@Database(entities = [Usuario::class], version = 1)
abstract class BancoLocal : RoomDatabase() {
    override fun createOpenHelper(config: DatabaseConfiguration?): SupportSQLiteOpenHelper {
        TODO("not implemented")
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        TODO("not implemented")
    }

    abstract fun usuarioDao(): UsuarioDao
}
