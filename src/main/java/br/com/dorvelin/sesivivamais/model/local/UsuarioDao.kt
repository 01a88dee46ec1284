/*
 * Room access to the usuario table, reading one row by token and writing whole Usuario objects.
 */
package br.com.dorvelin.sesivivamais.model.local

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import br.com.dorvelin.sesivivamais.model.entidade.Usuario

@Dao
interface UsuarioDao {
    /**
     * A row whose primary key already exists is replaced instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUsuario(user: Usuario)

    @Query("SELECT * FROM usuario WHERE token = :token")
    fun getUsuario(token: String): LiveData<Usuario>

    @Update
    fun updateUsuario(user: Usuario)

    @Delete
    fun deleteUsuario(user: Usuario)
}
