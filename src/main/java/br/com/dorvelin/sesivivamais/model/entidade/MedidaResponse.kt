/*
 * Declares an empty class with no properties, so it carries no data.
 */
package br.com.dorvelin.sesivivamais.model.entidade

class MedidaResponse
